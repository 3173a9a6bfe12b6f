/*
 * Custom RxAndroidBle operation that clears the Android GATT service cache and then emits the
 * device. On Android versions before O it calls BluetoothGatt's hidden refresh method through
 * reflection and logs the result. Later versions skip the refresh but still emit the device. Any
 * reflection failure is logged, not propagated.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import io.reactivex.schedulers.Schedulers;
import com.polidea.rxandroidble2.RxBleCustomOperation;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.internal.connection.RxBleGattCallback;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

public class GattRefresher implements RxBleCustomOperation<RxBleDevice> {

    private RxBleDevice device;

    GattRefresher(RxBleDevice device) {
        this.device = device;
    }

    private RxBleDevice doRefresh(BluetoothGatt gatt) throws Exception {
        return refreshGattCache(gatt);
    }

    @Override
    public Observable<RxBleDevice> asObservable(
            final BluetoothGatt gatt,
            final RxBleGattCallback connectionOptions,
            final Scheduler connectionScheduler) throws Throwable {
        // The refresh runs on subscription on the connection scheduler; the delay only holds back
        // the emission by 500 ms on the io scheduler.
        return Observable
                .fromCallable(new Callable<RxBleDevice>() {
                    public RxBleDevice call() throws Exception {
                        return doRefresh(gatt);
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribeOn(connectionScheduler);
    }

    private RxBleDevice refreshGattCache(BluetoothGatt gatt) {
        // On O and later nothing is invoked and the device is returned as is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                // refresh is not public on BluetoothGatt, so it is reached by reflection, and any
                // failure is logged.
                Method refresh = gatt.getClass().getMethod("refresh");

                if (refresh != null) {
                    boolean success = (Boolean) refresh.invoke(gatt);
                    Logger2.logDebug("Gatt cache refresh successful: " + success);
                }
            } catch (Exception e) {
                Logger2.logDebug("An exception occurred while refreshing device");
            }
        }

        return device;
    }
}
