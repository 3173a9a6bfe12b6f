package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Reassembles a packet the device sends in pieces (0x43 announces it, 0x44 carries the pieces).
 * The first append takes the announced payload size (4 bytes), every later one a piece of the
 * payload. getData gives back a whole packet: the announced type as opcode, then the payload.
 */
class ChunkedTransfer {
    private final byte type;
    private int size = -1;
    private final ByteArrayOutputStream payload = new ByteArrayOutputStream();

    ChunkedTransfer(byte type) {
        this.type = type;
    }

    void append(byte[] bytes) {
        if (size < 0) {
            size = ByteUtils.bytesToInt(bytes);
            return;
        }
        payload.write(bytes, 0, bytes.length);
    }

    boolean isComplete() {
        return size >= 0 && payload.size() >= size;
    }

    /**
     * Bytes past the announced size are dropped.
     */
    byte[] getData() {
        byte[] received = payload.toByteArray();
        byte[] packet = new byte[size + 1];
        packet[0] = type;
        System.arraycopy(received, 0, packet, 1, Math.min(size, received.length));
        return packet;
    }
}
