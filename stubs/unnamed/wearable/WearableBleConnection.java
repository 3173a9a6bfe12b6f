/*
 * Stand-in for RxAndroidBle's RxBleConnection (com.polidea.rxandroidble2): one GATT link between
 * the phone and the Wearable stand-in. Notifications come from the wearable's notify
 * characteristic, writes on its write characteristic go to the wearable, and the GATT Device Name
 * can be read. Operations the app never queues fail with UnsupportedOperationException.
 */
package unnamed.wearable;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.polidea.rxandroidble2.ConnectionParameters;
import com.polidea.rxandroidble2.NotificationSetupMode;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleCustomOperation;
import com.polidea.rxandroidble2.RxBleDeviceServices;
import com.polidea.rxandroidble2.exceptions.BleCharacteristicNotFoundException;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble2.internal.Priority;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

final class WearableBleConnection implements RxBleConnection {
    private final Wearable wearable;
    private final WearableBleDevice device;
    private final ObservableEmitter<RxBleConnection> emitter;
    private final PublishSubject<byte[]> notifications = PublishSubject.create();
    private volatile boolean open = true;
    private volatile boolean notifying;
    private volatile int mtu = GATT_MTU_MINIMUM;

    WearableBleConnection(Wearable wearable, WearableBleDevice device, ObservableEmitter<RxBleConnection> emitter) {
        this.wearable = wearable;
        this.device = device;
        this.emitter = emitter;
    }

    WearableBleDevice getDevice() {
        return device;
    }

    boolean isOpen() {
        return open;
    }

    void setOpen(boolean open) {
        this.open = open;
    }

    boolean isNotifying() {
        return notifying && open;
    }

    void setNotifying(boolean notifying) {
        this.notifying = notifying;
    }

    void emit() {
        emitter.onNext(this);
    }

    void fail(Throwable error) {
        emitter.tryOnError(error);
    }

    void deliver(byte[] notification) {
        notifications.onNext(notification);
    }

    private BleDisconnectedException disconnected() {
        return new BleDisconnectedException(device.getMacAddress());
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(UUID uuid) {
        return Observable.defer(() -> {
            if (!open) return Observable.error(disconnected());
            if (!Wearable.NOTIFY_CHARACTERISTIC.equals(uuid)) {
                return Observable.error(new BleCharacteristicNotFoundException(uuid));
            }
            Observable<byte[]> stream = notifications
                    .doOnSubscribe(d -> wearable.notificationsOn(this))
                    .doFinally(() -> wearable.notificationsOff(this));
            return Observable.just(stream).concatWith(Observable.never());
        });
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic characteristic) {
        return setupNotification(characteristic.getUuid());
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(UUID uuid, NotificationSetupMode mode) {
        // The setup mode is ignored here, unlike RxAndroidBle, where it decides how and when the
        // notification descriptor is written.
        return setupNotification(uuid);
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic characteristic, NotificationSetupMode mode) {
        return setupNotification(characteristic.getUuid());
    }

    @Override
    public Single<byte[]> writeCharacteristic(UUID uuid, byte[] data) {
        return Single.defer(() -> {
            if (!open) return Single.error(disconnected());
            if (!Wearable.WRITE_CHARACTERISTIC.equals(uuid)) {
                return Single.error(new BleCharacteristicNotFoundException(uuid));
            }
            wearable.receive(this, data);
            return Single.just(data);
        });
    }

    @Override
    public Single<byte[]> writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        return writeCharacteristic(characteristic.getUuid(), data);
    }

    @Override
    public Single<byte[]> readCharacteristic(UUID uuid) {
        return Single.defer(() -> {
            if (!open) return Single.error(disconnected());
            byte[] value = wearable.readCharacteristic(uuid);
            return value != null ? Single.just(value) : Single.error(new BleCharacteristicNotFoundException(uuid));
        });
    }

    @Override
    public Single<byte[]> readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return readCharacteristic(characteristic.getUuid());
    }

    @Override
    public Single<RxBleDeviceServices> discoverServices() {
        // There is no open check, so services are still reported after the link ends, unlike
        // RxAndroidBle, which fails operations on a closed connection with
        // BleDisconnectedException.
        return Single.fromCallable(() -> new RxBleDeviceServices(wearable.services()));
    }

    @Override
    public Single<RxBleDeviceServices> discoverServices(long timeout, TimeUnit unit) {
        // The timeout is ignored because discovery completes at once.
        return discoverServices();
    }

    @Override
    public Single<BluetoothGattCharacteristic> getCharacteristic(UUID uuid) {
        return discoverServices().flatMap(services -> services.getCharacteristic(uuid));
    }

    @Override
    public Single<Integer> requestMtu(int requested) {
        return Single.fromCallable(() -> {
            // No request reaches the peer: the value is only clamped to the GATT_MTU_MINIMUM to
            // GATT_MTU_MAXIMUM range and stored, where RxAndroidBle returns the MTU the peripheral
            // negotiates.
            mtu = Math.max(GATT_MTU_MINIMUM, Math.min(GATT_MTU_MAXIMUM, requested));
            return mtu;
        });
    }

    @Override
    public int getMtu() {
        return mtu;
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(UUID uuid) {
        // Indications, long writes, descriptors, connection priority, parameter updates, RSSI and
        // custom operations all fail here, though RxAndroidBle supports them.
        return Observable.error(new UnsupportedOperationException());
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic characteristic) {
        return Observable.error(new UnsupportedOperationException());
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(UUID uuid, NotificationSetupMode mode) {
        return Observable.error(new UnsupportedOperationException());
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic characteristic, NotificationSetupMode mode) {
        return Observable.error(new UnsupportedOperationException());
    }

    @Override
    public LongWriteOperationBuilder createNewLongWriteBuilder() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Single<byte[]> readDescriptor(UUID service, UUID characteristic, UUID descriptor) {
        return Single.error(new UnsupportedOperationException());
    }

    @Override
    public Single<byte[]> readDescriptor(BluetoothGattDescriptor descriptor) {
        return Single.error(new UnsupportedOperationException());
    }

    @Override
    public Completable writeDescriptor(UUID service, UUID characteristic, UUID descriptor, byte[] data) {
        return Completable.error(new UnsupportedOperationException());
    }

    @Override
    public Completable writeDescriptor(BluetoothGattDescriptor descriptor, byte[] data) {
        return Completable.error(new UnsupportedOperationException());
    }

    @Override
    public Completable requestConnectionPriority(int priority, long delay, TimeUnit unit) {
        return Completable.error(new UnsupportedOperationException());
    }

    @Override
    public Observable<ConnectionParameters> observeConnectionParametersUpdates() {
        return Observable.error(new UnsupportedOperationException());
    }

    @Override
    public Single<Integer> readRssi() {
        return Single.error(new UnsupportedOperationException());
    }

    @Override
    public <T> Observable<T> queue(RxBleCustomOperation<T> operation) {
        return Observable.error(new UnsupportedOperationException());
    }

    @Override
    public <T> Observable<T> queue(RxBleCustomOperation<T> operation, Priority priority) {
        return Observable.error(new UnsupportedOperationException());
    }
}
