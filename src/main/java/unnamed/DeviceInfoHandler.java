package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Reads the packets that describe the device into its DeviceState. Multi-byte values are read
 * with ByteUtils; single bytes are unsigned unless said otherwise.
 * <ul>
 * <li>0x10 device info: the serial as ASCII text, kept as the state's name</li>
 * <li>0xFE versions: firmware major, minor, patch, then hardware major, minor, patch</li>
 * <li>0x38 memory: total (4 bytes), then free (4 bytes)</li>
 * <li>0x3E clock: device time (4 bytes), then any number of readings as shorts</li>
 * <li>0xFC power: charge status byte, voltage in mV (2 bytes), battery percent, free memory
 * (4 bytes)</li>
 * <li>0xFD status: the 18 status flag bytes, in the order flags, type, level, phase, stage,
 * active, kind, count, pulse, gain, offset, limit, marker, status, channel, bank, ratio, tag</li>
 * </ul>
 * The two periodic packets, 0xFC and 0xFD, publish the state after reading it. A packet shorter
 * than its layout is ignored.
 */
class DeviceInfoHandler {
    private final DeviceConnection connection;

    DeviceInfoHandler(DeviceConnection connection) {
        this.connection = connection;
    }

    void onOpcode16(byte[] data) {
        if (data.length < 2) return;
        String serial = new String(data, 1, data.length - 1, StandardCharsets.US_ASCII).trim();
        connection.getState().setName(serial);
    }

    /**
     * The firmware version is also stored as the current firmware, which device events report.
     */
    void onOpcode254(byte[] data) {
        if (data.length < 7) return;
        DeviceState state = connection.getState();
        setVersion(state.getFirmwareVersion(), data, 1);
        setVersion(state.getHardwareVersion(), data, 4);
        SessionStore.getInstance().setCurrentFirmware(state.getFirmwareVersion().toString());
    }

    void onOpcode56(byte[] data) {
        if (data.length < 9) return;
        DeviceState state = connection.getState();
        state.setHeartRate(intAt(data, 1));
        state.setSampleCount(intAt(data, 5));
    }

    void onOpcode62(byte[] data) {
        if (data.length < 5) return;
        DeviceState state = connection.getState();
        state.setTimestamp(intAt(data, 1) & 0xFFFFFFFFL);
        int count = (data.length - 5) / 2;
        if (count > 0) {
            float[] readings = new float[count];
            for (int i = 0; i < count; i++) {
                readings[i] = ByteUtils.bytesToShort(ByteUtils.subArray(data, 5 + 2 * i, 2));
            }
            state.setReadings(readings);
        }
    }

    void onOpcode252(byte[] data) {
        if (data.length < 9) return;
        DeviceState state = connection.getState();
        state.setStatus(data[1]);
        state.setVoltage(ByteUtils.bytesToShort(ByteUtils.subArray(data, 2, 2)) / 1000f);
        state.setPercentOverride(data[4] & 0xFF);
        state.setSampleCount(intAt(data, 5));
        connection.notifyStateChanged();
    }

    void onOpcode253(byte[] data) {
        if (data.length < 19) return;
        StatusFlags flags = connection.getState().getStatusFlags();
        flags.setFlags(data[1]);
        flags.setType(data[2]);
        flags.setLevel(data[3]);
        flags.setPhase(data[4]);
        flags.setStage(data[5]);
        flags.setActive(data[6]);
        flags.setKind(data[7]);
        flags.setCount(data[8]);
        flags.setPulse(data[9]);
        flags.setGain(data[10]);
        flags.setOffset(data[11]);
        flags.setLimit(data[12]);
        flags.setMarker(data[13]);
        flags.setStatus(data[14]);
        flags.setChannel(data[15]);
        flags.setBank(data[16]);
        flags.setRatio(data[17]);
        flags.setTag(data[18]);
        flags.setEnabled(true);
        connection.notifyStateChanged();
    }

    private static void setVersion(FirmwareVersion version, byte[] data, int offset) {
        version.setMajor((short) (data[offset] & 0xFF));
        version.setMinor((short) (data[offset + 1] & 0xFF));
        version.setPatch((short) (data[offset + 2] & 0xFF));
    }

    private static int intAt(byte[] data, int offset) {
        return ByteUtils.bytesToInt(ByteUtils.subArray(data, offset, 4));
    }
}
