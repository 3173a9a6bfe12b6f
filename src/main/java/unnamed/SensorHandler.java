package unnamed;

/**
 * 0x62: the device's detector status. Layout: conditions (1 byte, signed), device time
 * (4 bytes), data points (2 bytes), and 1 when the packet was sent because the connection was
 * (re)established. Without a listener the packet is dropped.
 */
class SensorHandler {
    private final DeviceConnection connection;

    SensorHandler(DeviceConnection connection) {
        this.connection = connection;
    }

    void handlePacket(byte[] data, EventListener config) {
        if (config == null || data.length < 9) return;
        byte conditions = data[1];
        long timestamp = ByteUtils.bytesToInt(ByteUtils.subArray(data, 2, 4)) & 0xFFFFFFFFL;
        int dataPoints = ByteUtils.bytesToShort(ByteUtils.subArray(data, 6, 2)) & 0xFFFF;
        config.onStatus(connection.getAddress(), conditions, timestamp, dataPoints, data[8] == 1);
    }
}
