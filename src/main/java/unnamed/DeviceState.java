/*
 * Holds the last known state of a connected device: pairing and wear flags, connection state,
 * readings, counters, battery voltage, firmware and hardware versions and status flags. Most
 * members are plain accessors. The logic sits in the combined checks needsPairing and
 * isIncomplete, and in getBatteryPercent. That method either returns a stored percentage or
 * computes one from voltage, depending on the firmware version. It can also rewrite fullVoltage,
 * so its result depends on earlier calls.
 */
package unnamed;

public class DeviceState {

    private String name;
    private float[] readings;
    private long timestamp;
    private int sequence, heartRate;
    private byte status;
    /**
     * -1 marks a count not yet set; decrementRetryCount clamps at 0, so even the initial -1
     * becomes 0 after one call.
     */
    private int retryCount = -1, sampleCount = -1;
    private float voltage = -1f;
    /**
     * Upper end of the voltage scale in getBatteryPercent; it starts at 4.15 and is replaced by
     * the current voltage whenever the status byte equals the value isSpecialStatus tests.
     */
    private float fullVoltage = 4.15f;
    private float percentOverride = -1f;
    private ConnectionState connectionState = ConnectionState.DISCONNECTED;
    /**
     * With these defaults a fresh state both needs pairing (paired and bonded are false) and
     * counts as incomplete (calibrated is false).
     */
    private boolean paired = false, bonded = false, worn = true, enabled = true, calibrated = false, synced = true;

    private FirmwareVersion firmwareVersion = new FirmwareVersion();
    private FirmwareVersion hardwareVersion = new FirmwareVersion();
    private StatusFlags statusFlags = new StatusFlags();

    /**
     * Both paired and bonded must be true for this to return false.
     */
    public boolean needsPairing() {
        return !paired || !bonded;
    }

    public boolean isIncomplete() {
        return !worn || !enabled || !calibrated;
    }

    public boolean isPaired() {
        return paired;
    }

    public void setPaired(boolean paired) {
        this.paired = paired;
    }

    public boolean isBonded() {
        return bonded;
    }

    public void setBonded(boolean bonded) {
        this.bonded = bonded;
    }

    public boolean isWorn() {
        return worn;
    }

    public void setWorn(boolean worn) {
        this.worn = worn;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isCalibrated() {
        return calibrated;
    }

    public void setCalibrated(boolean calibrated) {
        this.calibrated = calibrated;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FirmwareVersion getFirmwareVersion() {
        return firmwareVersion;
    }

    public FirmwareVersion getHardwareVersion() {
        return hardwareVersion;
    }

    public StatusFlags getStatusFlags() {
        return statusFlags;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public void setConnectionState(ConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    public float[] getReadings() {
        return readings;
    }

    public void setReadings(float[] readings) {
        this.readings = readings;
    }

    /**
     * Decrements, then clamps: 2 becomes 1, 0 stays 0 and -1 becomes 0.
     */
    public void decrementRetryCount() {
        retryCount--;
        if (retryCount < 0)
            retryCount = 0;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public float getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public float getSampleCount() {
        return sampleCount;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    /**
     * Any nonzero byte counts, including the value isSpecialStatus checks for.
     */
    public boolean hasStatus() {
        return status != (byte) 0x00;
    }

    private boolean isSpecialStatus() {
        return status == (byte) 0x86;
    }

    public float getVoltage() {
        return voltage;
    }

    public void setVoltage(float voltage) {
        this.voltage = voltage;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    /**
     * With version 0.27 or later, the stored override is returned as is. It
     * stays -1 until setPercentOverride is called.
     */
    public float getBatteryPercent() {
        // Any major above 0 passes regardless of minor, so 1.0.0 and 0.27.0 both return the
        // override, while 0.26.x falls through to the voltage path.
        if (firmwareVersion != null && (firmwareVersion.getMajor() > 0 || firmwareVersion.getMinor() >= 27)) {
            return percentOverride;
        } else {
            // The current voltage becomes the new full level and 100 is reported; later calls
            // scale against that voltage until the status matches again.
            if (isSpecialStatus()) {
                fullVoltage = voltage;
                return 100.0f;
            } else if (voltage > fullVoltage) {
                return 100.0f;
            } else {
                // Linear scale from 3.568 (0) up to fullVoltage (100); with voltage 3.86 and the
                // default 4.15: (3.86 - 3.568) * 100 / 0.582 ≈ 50.2.
                return ((voltage - 3.568f) * 100.0f) / (fullVoltage - 3.568f);
            }
        }
    }

    public void setPercentOverride(float percentOverride) {
        this.percentOverride = percentOverride;
    }
}
