package unnamed;

/**
 * Hands the samples of the streaming opcodes 0x01 to 0x05 to the recorder, one sample per call
 * (DeviceConnection cuts the packet into samples). Multi-byte values are read with ByteUtils.
 * <ul>
 * <li>0x01, 5 bytes: channel, then a float (4 bytes); also kept in readings[channel]</li>
 * <li>0x02, 6 bytes: x, y, z as shorts, a vector</li>
 * <li>0x03, 6 bytes: min, max, average as shorts, a range</li>
 * <li>0x04, 2 bytes: one short value</li>
 * <li>0x05, 3 bytes: channel, then a short value; recorded under the channel number</li>
 * </ul>
 * Without a recorder the samples are dropped (0x01 still updates readings).
 */
final class SensorDataRouter {

    private SensorDataRouter() {
    }

    static void routeOpcode1(String address, byte[] sample, float[] readings, MetricsRecorder listener) {
        int channel = sample[0] & 0xFF;
        float value = Float.intBitsToFloat(ByteUtils.bytesToInt(ByteUtils.subArray(sample, 1, 4)));
        if (readings != null && channel < readings.length) {
            readings[channel] = value;
        }
        if (listener != null) {
            listener.recordValue(address, value);
        }
    }

    static void routeOpcode2(String address, byte[] sample, MetricsRecorder listener) {
        if (listener == null) return;
        listener.recordVector(address, shortAt(sample, 0), shortAt(sample, 2), shortAt(sample, 4));
    }

    static void routeOpcode3(String address, byte[] sample, MetricsRecorder listener) {
        if (listener == null) return;
        listener.recordRange(address, shortAt(sample, 0), shortAt(sample, 2), shortAt(sample, 4));
    }

    static void routeOpcode4(String address, byte[] sample, MetricsRecorder listener) {
        if (listener == null) return;
        listener.recordValue(address, shortAt(sample, 0));
    }

    static void routeOpcode5(byte[] sample, MetricsRecorder listener) {
        if (listener == null) return;
        listener.recordValue(String.valueOf(sample[0] & 0xFF), shortAt(sample, 1));
    }

    private static short shortAt(byte[] data, int offset) {
        return (short) ByteUtils.bytesToShort(ByteUtils.subArray(data, offset, 2));
    }
}
