/*
 * Stand-in for RxAndroidBle's RxBleClient (com.polidea.rxandroidble2), returned by the app's
 * provider code when the system property "wearable.standin" is "true" (see Wearable.selected()).
 * It reaches only the Wearable stand-in: a scan reports its advertisement every second while it is
 * in range and not connected, and getBleDevice gives devices that connect to it. As RxAndroidBle
 * does, a scan fails with BleScanException when Bluetooth is off (or goes off while it runs) or
 * location permission is missing. Calls the app never makes fail with UnsupportedOperationException.
 */
package unnamed.wearable;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.RxBleScanResult;
import com.polidea.rxandroidble2.exceptions.BleScanException;
import com.polidea.rxandroidble2.internal.scan.RxBleInternalScanResult;
import com.polidea.rxandroidble2.scan.BackgroundScanner;
import com.polidea.rxandroidble2.scan.ScanCallbackType;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

final class WearableBleClient extends RxBleClient {
    private static final int RSSI = -58;

    private final Context context;
    private final Map<String, WearableBleDevice> devices = new ConcurrentHashMap<>();

    WearableBleClient(Context context) {
        this.context = context;
    }

    @Override
    public RxBleDevice getBleDevice(String macAddress) {
        return devices.computeIfAbsent(macAddress.toUpperCase(), WearableBleDevice::new);
    }

    @Override
    public Set<RxBleDevice> getBondedDevices() {
        Set<RxBleDevice> bonded = new HashSet<>();
        // Only addresses already handed out by getBleDevice are checked here, unlike RxAndroidBle,
        // which lists every device bonded to the phone's adapter.
        for (WearableBleDevice device : devices.values()) {
            if (device.getBluetoothDevice().getBondState() == BluetoothDevice.BOND_BONDED) {
                bonded.add(device);
            }
        }
        return bonded;
    }

    @Override
    public Observable<ScanResult> scanBleDevices(ScanSettings settings, ScanFilter... filters) {
        return Observable.defer(() -> {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) return Observable.error(new BleScanException(BleScanException.BLUETOOTH_NOT_AVAILABLE));
            if (!adapter.isEnabled()) return Observable.error(new BleScanException(BleScanException.BLUETOOTH_DISABLED));
            if (!isScanRuntimePermissionGranted()) {
                return Observable.error(new BleScanException(BleScanException.LOCATION_PERMISSION_MISSING));
            }
            // The settings argument is ignored, so scan mode, callback type and match settings
            // have no effect, unlike RxAndroidBle; results arrive on the main looper once per
            // Wearable.ADVERTISING_INTERVAL_MS.
            return Observable.interval(0, Wearable.ADVERTISING_INTERVAL_MS, TimeUnit.MILLISECONDS,
                    AndroidSchedulers.from(Looper.getMainLooper()))
                    .flatMapMaybe(tick -> advertisement(filters));
        });
    }

    private Maybe<ScanResult> advertisement(ScanFilter[] filters) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return Maybe.error(new BleScanException(BleScanException.BLUETOOTH_DISABLED));
        }
        Wearable wearable = Wearable.get();
        if (!wearable.isAdvertising()) return Maybe.empty();
        RxBleDevice device = getBleDevice(wearable.getMacAddress());
        WearableScanRecord record = new WearableScanRecord(wearable.getName(), wearable.manufacturerData());
        long time = SystemClock.elapsedRealtimeNanos();
        RxBleInternalScanResult seen = new RxBleInternalScanResult(device.getBluetoothDevice(), RSSI, time, record,
                ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES);
        boolean matches = filters == null || filters.length == 0;
        for (int i = 0; !matches && i < filters.length; i++) {
            matches = filters[i].matches(seen);
        }
        return matches
                ? Maybe.just(new ScanResult(device, RSSI, time, ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES, record))
                : Maybe.empty();
    }

    @Override
    public State getState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return State.BLUETOOTH_NOT_AVAILABLE;
        if (!isScanRuntimePermissionGranted()) return State.LOCATION_PERMISSION_NOT_GRANTED;
        if (!adapter.isEnabled()) return State.BLUETOOTH_NOT_ENABLED;
        // Location services being switched off never yields LOCATION_SERVICES_NOT_ENABLED here,
        // unlike RxAndroidBle, which reports that state.
        return State.READY;
    }

    @Override
    public boolean isScanRuntimePermissionGranted() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public String[] getRecommendedScanRuntimePermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    @Override
    public Observable<RxBleScanResult> scanBleDevices(UUID... filterServiceUUIDs) {
        return Observable.error(new UnsupportedOperationException());
    }

    @Override
    public BackgroundScanner getBackgroundScanner() {
        // This scan and the background scanner and state observation below fail outright, where
        // RxAndroidBle supports them.
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<State> observeStateChanges() {
        return Observable.error(new UnsupportedOperationException());
    }
}
