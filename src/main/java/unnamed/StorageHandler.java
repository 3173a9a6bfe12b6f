package unnamed;

/**
 * Seizure alert packets. Each one is: opcode, alert type, detection time in Unix seconds
 * (4 bytes), sensitivity (1 byte). The time the app received it is added as the second
 * timestamp.
 * <ul>
 * <li>0x5B, 0x5D: a detection has started (0x5D for a test alert): onSensorData</li>
 * <li>0x45: the detection is confirmed: onSensorBatch</li>
 * <li>0x2D, 0x5E: the alert was discarded on the device (0x5E for a test alert): onEvent</li>
 * </ul>
 */
class StorageHandler {
    private final DeviceConnection connection;

    StorageHandler(DeviceConnection connection) {
        this.connection = connection;
    }

    void handlePacket(byte[] data, DataListener listener) {
        if (listener == null || data.length < 7) return;
        String address = connection.getAddress();
        byte type = data[1];
        long eventTime = ByteUtils.bytesToInt(ByteUtils.subArray(data, 2, 4)) & 0xFFFFFFFFL;
        int sensitivity = data[6] & 0xFF;
        long receivedAt = System.currentTimeMillis() / 1000;
        switch (data[0] & 0xFF) {
            case 0x5B:
            case 0x5D:
                listener.onSensorData(address, type, eventTime, receivedAt, sensitivity);
                break;
            case 0x45:
                listener.onSensorBatch(address, type, eventTime, receivedAt, sensitivity);
                break;
            case 0x2D:
            case 0x5E:
                listener.onEvent(address, eventTime, receivedAt, sensitivity);
                break;
        }
    }
}
