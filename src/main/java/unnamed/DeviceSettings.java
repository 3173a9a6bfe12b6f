package unnamed;

/**
 * Battery levels, in percent, that the app treats as critical and low for a device.
 */
public class DeviceSettings {
    private final int criticalBatteryLevel;
    private final int lowBatteryLevel;

    public DeviceSettings() {
        this(5, 15);
    }

    public DeviceSettings(int criticalBatteryLevel, int lowBatteryLevel) {
        this.criticalBatteryLevel = criticalBatteryLevel;
        this.lowBatteryLevel = lowBatteryLevel;
    }
}
