/*
 * Single status callback per address: conditions byte, timestamp, data points, connection-packet
 * flag.
 */
package unnamed;

public interface EventListener {
    void onStatus(String address, byte conditions, long timestamp, int dataPoints, boolean isConnectionPacket);
}
