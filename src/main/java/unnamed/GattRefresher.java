package unnamed;

import android.bluetooth.BluetoothGatt;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class GattRefresher implements GattRefreshable<RefreshResult> {

    private RefreshResult device;

    GattRefresher(RefreshResult device) {
        this.device = device;
    }

    private RefreshResult doRefresh(BluetoothGatt gatt) throws Exception {
        return refreshGattCache(gatt);
    }

    @Override
    public ResponseObservable<RefreshResult> refreshDevice(
            final BluetoothGatt gatt,
            final ConnectionOptions connectionOptions,
            final Scheduler connectionScheduler) throws Throwable {
        return ResponseObservable
                .fromCallable(new Callable<RefreshResult>() {
                    public RefreshResult call() throws Exception {
                        return doRefresh(gatt);
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS, IoScheduler.get())
                .subscribeOn(connectionScheduler);
    }

    private RefreshResult refreshGattCache(BluetoothGatt gatt) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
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
