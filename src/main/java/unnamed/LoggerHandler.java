package unnamed;

/**
 * The device's logger (recording) state and the settings commands that change its behaviour.
 * <ul>
 * <li>0x40 in: logger state, the recording sequence (4 bytes) and the retry count (1 byte)</li>
 * <li>0x41 / 0x42 in: the last command succeeded / failed</li>
 * <li>0x48 out: light and vibration flag (1 byte)</li>
 * <li>0x4B out: active (recording) flag (1 byte)</li>
 * <li>0x4C out: alert flag, then light flag (1 byte each)</li>
 * <li>sendCommand writes the command byte itself, e.g. 0x02 / 0x03 for rest mode</li>
 * </ul>
 * A command that cannot be sent because the device is not ready is reported to the recorder as
 * failed at once, as a failure from the device would be.
 */
class LoggerHandler {
    private final DeviceConnection connection;
    private Boolean alertFlag;
    private Boolean lightFlag;

    LoggerHandler(DeviceConnection connection) {
        this.connection = connection;
    }

    void onOpcode64(byte[] data) {
        if (data.length < 6) return;
        DeviceState state = connection.getState();
        state.setSequence(ByteUtils.bytesToInt(ByteUtils.subArray(data, 1, 4)));
        state.setRetryCount(data[5] & 0xFF);
    }

    void onRecordingResult(boolean success, MetricsRecorder listener) {
        if (!success) {
            Logger2.logWarning("Embrace command failed");
        }
        if (listener != null) {
            listener.recordFlag(connection.getAddress(), success);
        }
    }

    void setSensorsEnabled(boolean enable, MetricsRecorder listener) {
        send(new byte[]{0x48, flag(enable)}, listener);
    }

    void sendCommand(byte command, MetricsRecorder listener) {
        send(new byte[]{command}, listener);
    }

    /**
     * Returns whether the command went out.
     */
    boolean requestRecording(boolean shouldRecord) {
        if (!connection.isReady()) return false;
        connection.sendBytes(new byte[]{0x4B, flag(shouldRecord)});
        return true;
    }

    /**
     * Called with every status; the flags are written only when they differ from the ones last
     * written on this connection.
     */
    void configureRecording(boolean alert, boolean light) {
        if (!connection.isReady()) return;
        if (Boolean.valueOf(alert).equals(alertFlag) && Boolean.valueOf(light).equals(lightFlag)) return;
        alertFlag = alert;
        lightFlag = light;
        connection.sendBytes(new byte[]{0x4C, flag(alert), flag(light)});
    }

    private void send(byte[] command, MetricsRecorder listener) {
        if (!connection.isReady()) {
            onRecordingResult(false, listener);
            return;
        }
        connection.sendBytes(command);
    }

    private static byte flag(boolean value) {
        return (byte) (value ? 1 : 0);
    }
}
