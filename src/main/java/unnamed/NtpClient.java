/*
 * Queries a time server over UDP, once per requestTime call, and keeps the computed network time.
 * The request and the reply share one 48-byte buffer. The local send time is written at offset
 * 0x28, and after the reply arrives timestamps are read back at 0x18, 0x20 and 0x28. Elapsed time
 * comes from SystemClock.elapsedRealtime, so wall-clock changes during the exchange do not skew
 * the result. getNtpTime returns 0 until a call succeeds, and keeps the last successful value
 * after a failure.
 */
package unnamed;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class NtpClient {

    private long ntpTime = 0;
    private long syncElapsed = 0;
    private long roundTripDelay = 0;

    public boolean requestTime(String server, int port, int timeoutMsec) {
        DatagramSocket socket = null;

        try {
            socket = new DatagramSocket();
            // With this timeout a missing reply makes receive throw, and requestTime returns false
            // instead of blocking.
            socket.setSoTimeout(timeoutMsec);

            InetAddress address = InetAddress.getByName(server);
            byte[] requestBuffer = new byte[48];

            DatagramPacket requestPacket =
                    new DatagramPacket(requestBuffer, requestBuffer.length, address, port);

            requestBuffer[0] = 0x1B;

            long now = System.currentTimeMillis();
            long nowElapsed = SystemClock.elapsedRealtime();
            writeTimestamp(requestBuffer, 0x28, now);
            socket.send(requestPacket);

            // The reply is received into requestBuffer itself, overwriting the request, so the
            // reads below see the reply's bytes.
            DatagramPacket responsePacket = new DatagramPacket(requestBuffer, requestBuffer.length);
            socket.receive(responsePacket);

            long nowRespElapsed = SystemClock.elapsedRealtime();
            long deltaElapsed = nowRespElapsed - nowElapsed;
            // Local receive time is the wall clock at send plus the monotonic interval; e.g. sent
            // at 1,000,000 ms with 80 ms elapsed gives 1,000,080.
            long nowResp = now + deltaElapsed;

            long reference = readTimestamp(requestBuffer, 0x18);
            long originate = readTimestamp(requestBuffer, 0x20);
            long receive = readTimestamp(requestBuffer, 0x28);
            long transfer = nowResp;

            // Averages (0x20 value - 0x18 value) and (0x28 value - local receive time); e.g. 1000,
            // 1100, 1110 and local 1050 give (100 + 60) / 2 = 80, so ntpTime becomes 1130.
            long offset = ((originate - reference) + (receive - transfer)) / 2L;
            ntpTime = nowResp + offset;
            syncElapsed = nowRespElapsed;
            // Local elapsed time minus the server-side span between the 0x20 and 0x28 timestamps.
            roundTripDelay = deltaElapsed - (receive - originate);

        } catch (Exception e) {
            // Any failure while resolving, sending, receiving or reading returns false before the
            // fields are assigned, so earlier results stay; finally still closes the socket.
            return false;
        }
        finally {
            if (socket != null) {
                socket.close();
            }
        }
        return true;
    }

    public long getNtpTime() {
        return ntpTime;
    }

    private long readUInt32(byte[] data, int offset) {
        // Rebuilds each byte as an unsigned 0..255 value: a byte with the high bit set, such as
        // -1, becomes 0x80 + 0x7F = 255, and other bytes keep their value. The four bytes are then
        // combined big-endian.
        int byte0 = (data[offset] & 0x80) == 0x80 ? 0x80 + (data[offset] & 0x7f) : data[offset];
        int byte1 = (data[offset + 1] & 0x80) == 0x80 ? 0x80 + (data[offset + 1] & 0x7f) : data[offset + 1];
        int byte2 = (data[offset + 2] & 0x80) == 0x80 ? 0x80 + (data[offset + 2] & 0x7f) : data[offset + 2];
        int byte3 = (data[offset + 3] & 0x80) == 0x80 ? 0x80 + (data[offset + 3] & 0x7f) : data[offset + 3];

        return ((long) byte0 << 24) + ((long) byte1 << 16) + ((long) byte2 << 8) + ((long) byte3);
    }

    private long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUInt32(buffer, offset);
        long fraction = readUInt32(buffer, offset + 4);
        // Seconds are shifted back by the constant writeTimestamp adds, then scaled to
        // milliseconds; the 32-bit fraction is scaled by 1000 / 2^32, so 0x80000000 becomes 500
        // ms.
        return ((seconds - 0x83AA7E80L) * 1000) + ((fraction * 1000) / 0x100000000L);
    }

    private void writeTimestamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        // Remainder below one second: time 1,234,567 gives 1234 seconds and 567 ms.
        long milliseconds = time - seconds * 1000L;
        seconds += 0x83AA7E80L;

        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds >> 0);

        // Milliseconds become a 32-bit binary fraction, with 500 ms giving 0x80000000; only its
        // top three bytes are written below.
        long fraction = (milliseconds * 0x100000000L) / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);

        // The lowest fraction byte is filled with a random value rather than the computed one.
        buffer[offset++] = (byte) (Math.random() * 255.0);
    }
}
