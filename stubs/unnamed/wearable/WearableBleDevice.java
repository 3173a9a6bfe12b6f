/*
 * Stand-in for RxAndroidBle's RxBleDevice (com.polidea.rxandroidble2): a peripheral address as the
 * phone sees it. Connecting reaches the Wearable stand-in when the address is the wearable's and it
 * is in range; otherwise the attempt waits and fails after 30 s, as a direct connection does. While
 * the phone's Bluetooth is off, connections fail and links end (see Wearable). Its
 * BluetoothDevice is the phone adapter's own, which holds the bond state.
 */
package unnamed.wearable;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.Timeout;
import com.polidea.rxandroidble2.exceptions.BleAlreadyConnectedException;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

final class WearableBleDevice implements RxBleDevice {
    private final String macAddress;
    private final BehaviorSubject<RxBleConnection.RxBleConnectionState> state =
            BehaviorSubject.createDefault(RxBleConnection.RxBleConnectionState.DISCONNECTED);

    WearableBleDevice(String macAddress) {
        this.macAddress = macAddress;
    }

    void setConnectionState(RxBleConnection.RxBleConnectionState newState) {
        state.onNext(newState);
    }

    @Override
    public Observable<RxBleConnection.RxBleConnectionState> observeConnectionStateChanges() {
        return state.distinctUntilChanged();
    }

    @Override
    public RxBleConnection.RxBleConnectionState getConnectionState() {
        return state.getValue();
    }

    @Override
    public Observable<RxBleConnection> establishConnection(boolean autoConnect) {
        return Observable.create(emitter -> {
            synchronized (this) {
                if (getConnectionState() != RxBleConnection.RxBleConnectionState.DISCONNECTED) {
                    emitter.onError(new BleAlreadyConnectedException(macAddress));
                    return;
                }
                setConnectionState(RxBleConnection.RxBleConnectionState.CONNECTING);
            }
            Wearable.get().connect(this, emitter);
        });
    }

    @Override
    public Observable<RxBleConnection> establishConnection(boolean autoConnect, Timeout timeout) {
        return establishConnection(autoConnect);
    }

    @Override
    public String getName() {
        Wearable wearable = Wearable.get();
        return wearable.getMacAddress().equalsIgnoreCase(macAddress) ? wearable.getName() : null;
    }

    @Override
    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public BluetoothDevice getBluetoothDevice() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);
    }

    @Override
    public String toString() {
        return "WearableBleDevice{" + macAddress + "}";
    }
}
