/*
 * Stand-in for the NTP server the app asks for the time (unnamed.NtpClient, from SessionUploader;
 * "pool.ntp.org" by default): an NTP responder on 127.0.0.1 over UDP that answers client requests
 * in the NTP packet format (RFC 5905 server mode) with this machine's clock, shifted by an offset a
 * test may set.
 */
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class TimeServer {

    /** Seconds from the NTP epoch (1900) to the Unix epoch (1970). */
    private static final long EPOCH_OFFSET_SECONDS = 2208988800L;

    private final DatagramSocket socket;
    private volatile long offsetMillis;
    private Thread thread;

    /** Binds 127.0.0.1:port (0 picks a free port). */
    public TimeServer(int port) throws SocketException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** The served clock runs this many milliseconds ahead of this machine's (behind if negative). */
    public void setOffsetMillis(long offsetMillis) {
        this.offsetMillis = offsetMillis;
    }

    public synchronized void start() {
        thread = new Thread(this::serve, "ntp-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                long received = now();
                int mode = buffer[0] & 0x07;
                if (request.getLength() < 48 || mode != 3) {
                    continue;
                }
                byte[] reply = new byte[48];
                int version = (buffer[0] >> 3) & 0x07;
                reply[0] = (byte) ((version << 3) | 4);      // leap indicator 0, client's version, server mode
                reply[1] = 1;                                 // stratum 1
                reply[2] = buffer[2];                         // poll interval as asked
                reply[3] = (byte) -20;                        // precision about 1 us
                reply[12] = 'L';                              // reference id "LOCL"
                reply[13] = 'O';
                reply[14] = 'C';
                reply[15] = 'L';
                writeTimestamp(reply, 16, received);          // reference time
                System.arraycopy(buffer, 40, reply, 24, 8);   // originate = client's transmit time
                writeTimestamp(reply, 32, received);          // receive time
                writeTimestamp(reply, 40, now());             // transmit time
                socket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
            } catch (IOException e) {
                // closed by stop(), or a single bad exchange: the loop condition decides
            }
        }
    }

    private long now() {
        return System.currentTimeMillis() + offsetMillis;
    }

    private static void writeTimestamp(byte[] buffer, int offset, long millis) {
        long seconds = Math.floorDiv(millis, 1000L) + EPOCH_OFFSET_SECONDS;
        long fraction = (Math.floorMod(millis, 1000L) << 32) / 1000L;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
