/*
 * Keeps one DeviceConnection per address in a map and forwards each public call to the matching
 * connection. Unknown addresses are ignored, give false, or give a new empty DeviceState.
 * connectDevice is the only place that adds to the map, and start() is the only place that empties
 * it. The constructor chooses the BLE client and installs a process-wide RxJava error handler.
 */
package unnamed;

import android.content.Context;

import com.obrorix.lib.datamodel.device.Firmware;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.plugins.RxJavaPlugins;
import com.polidea.rxandroidble2.RxBleClient;
import unnamed.wearable.Wearable;

public class DeviceManager implements EmbraceManager {
    private final RxBleClient connector;
    private final List<EmbraceListener> listeners = new ArrayList<>();
    private final Map<String, DeviceConnection> devices = new HashMap<>();
    private final EmbraceStarter settings;

    public DeviceManager(Context context, EmbraceStarter settings) {
        // The wearable client is used when Wearable.selected() is true; otherwise a standard
        // RxAndroidBle client is created.
        connector = Wearable.selected() ? Wearable.client(context) : RxBleClient.create(context);
        this.settings = settings;
        // The handler is global for RxJava. Without one, RxJava 2 hands undeliverable errors, such
        // as BLE failures after a subscription is disposed, to the thread's uncaught exception
        // handler.
        RxJavaPlugins.setErrorHandler(DeviceManager::logUndeliverable);
    }

    private static void logUndeliverable(Throwable throwable) throws Exception {
        String message = "Undeliverable exception received, not sure what to do " + throwable.getMessage();
        Logger2.logDebug(message);
    }

    @Override
    public void addListener(EmbraceListener listener) {
        // Duplicate registrations are ignored, so each listener gets registerDevice once per new
        // device.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(EmbraceListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public synchronized void forgetDevice(String address) {
        // Runs connectDevice under this manager's lock, so it reconnects an existing connection or
        // creates a new one.
        connectDevice(address);
    }

    @Override
    public void connectDevice(String address) {
        if (devices.containsKey(address)) {
            // Reconnects an existing entry; connect() itself returns early when already connecting
            // or closed.
            devices.get(address).connect();
        } else {
            DeviceConnection device = new DeviceConnection(connector, address, settings, this);
            device.connect();
            // The entry is stored even if connect() returned early, for example with Bluetooth
            // off, so a later call retries through the branch above.
            devices.put(address, device);

            // Listeners are told only when a connection is first created, not on reconnects.
            for (EmbraceListener l : listeners) {
                l.registerDevice(address);
            }
        }
    }

    @Override
    public void disconnectDevice(String address) {
        if (devices.containsKey(address)) {
            devices.get(address).disconnect();
        }
    }

    @Override
    public DeviceState getStatus(String address) {
        if (devices.containsKey(address)) {
            return devices.get(address).getState();
        }
        // A fresh DeviceState stands for unknown addresses and is not stored.
        return new DeviceState();
    }

    @Override
    public void attachRecorder(String address, MetricsRecorder recorder) {
        if (devices.containsKey(address)) {
            devices.get(address).setListener(recorder);
        }
    }

    @Override
    public void updateFirmware(String address, Firmware firmware) {
        if (devices.containsKey(address)) {
            devices.get(address).loadFirmware(firmware);
        }
    }

    @Override
    public void start() {
        Logger2.logInfo("EmbraceManager - Stop");

        // Closes every connection for good and forgets them, so later calls for these addresses
        // create new connections.
        for (DeviceConnection device : devices.values()) {
            device.close();
        }
        devices.clear();
    }

    @Override
    public void setFlag(String address, boolean enable) {
        if (devices.containsKey(address)) {
            devices.get(address).setSensorsEnabled(enable);
        }
    }

    @Override
    public void stop() {
        for (DeviceConnection device : devices.values()) {
            // Connections stay open; only their metrics and data listeners are detached.
            device.clearListeners();
        }
    }

    @Override
    public void pairDevice(String address) {
        if (devices.containsKey(address)) {
            devices.get(address).deleteBondInformation();
        }
    }

    @Override
    public void sendCommand(String address, byte code) {
        if (devices.containsKey(address)) {
            devices.get(address).sendByteCommand(code);
        }
    }

    @Override
    public void setSensorConfig(String address, DataListener listener) {
        if (devices.containsKey(address)) {
            devices.get(address).setDataListener(listener);
        }
    }

    @Override
    public boolean getFlag(String address, boolean shouldRecord) {
        if (!devices.containsKey(address)) {
            return false;
        }
        DeviceConnection device = devices.get(address);
        // Recording requests are refused, returning false, unless the device's status flags are
        // enabled.
        if (!device.getState().getStatusFlags().isEnabled()) return false;
        return device.requestRecording(shouldRecord);
    }

    @Override
    public boolean isPaired(String address) {
        if (!devices.containsKey(address)) {
            return false;
        }
        DeviceConnection device = devices.get(address);
        // Sends the log-sync opcode and returns true for any known address.
        return device.requestLogSync();
    }

    @Override
    public boolean isConnected(String address) {
        if (!devices.containsKey(address)) {
            return false;
        }
        DeviceConnection device = devices.get(address);
        // Sends the reset opcode and returns true for any known address.
        return device.requestDeviceReset();
    }

    @Override
    public void setFlags(String address, boolean configureDevice, boolean sendRecordSafe) {
        if (devices.containsKey(address)) {
            DeviceConnection device = devices.get(address);
            if (!device.getState().getStatusFlags().isEnabled()) return;
            // configureDevice is passed as the first argument (sendRecordSafe) and sendRecordSafe
            // as the second (forceSafeRecord).
            device.configureRecording(configureDevice, sendRecordSafe);
        }
    }

    @Override
    public void setDeviceSettings(String address, DeviceSettings settings) {
        if (devices.containsKey(address)) {
            DeviceConnection device = devices.get(address);
            device.setSettings(settings);
        }
    }

    @Override
    public void sendCommandWithData(String address, byte commandCode, int time, byte daysIncrement) {
        if (devices.containsKey(address)) {
            DeviceConnection device = devices.get(address);
            device.sendAlarmDiscard(commandCode, time, daysIncrement);
        }
    }

    @Override
    public void unpairDevice(String address) {
        if (devices.containsKey(address)) {
            devices.get(address).sendAlarmSimulate();
        }
    }
}
