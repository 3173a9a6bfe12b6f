package unnamed;

import java.util.Arrays;

/**
 * Byte helpers for the wearable protocol. Multi-byte numbers are little endian: the least
 * significant byte comes first, so {0x34, 0x12} is 0x1234.
 */
public class ByteUtils {
    private ByteUtils() {
    }

    /**
     * length bytes starting at start, e.g. subArray({1, 2, 3, 4}, 1, 2) gives {2, 3}. Throws when
     * the range runs past the end.
     */
    public static byte[] subArray(byte[] data, int start, int length) {
        byte[] result = new byte[length];
        System.arraycopy(data, start, result, 0, length);
        return result;
    }

    /**
     * Bytes from index from to index to, both included: copyOfRange(data, 7, 10) gives the four
     * bytes at positions 7 to 10.
     */
    public static byte[] copyOfRange(byte[] data, int from, int to) {
        return Arrays.copyOfRange(data, from, to + 1);
    }

    /**
     * The first two bytes as a signed 16-bit number.
     */
    public static short bytesToShort(byte[] bytes) {
        return (short) ((bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8));
    }

    /**
     * The first four bytes as a signed 32-bit number.
     */
    public static int bytesToInt(byte[] bytes) {
        return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16)
                | ((bytes[3] & 0xFF) << 24);
    }

    /**
     * The low 16 bits of value as two bytes.
     */
    public static byte[] toShortBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
