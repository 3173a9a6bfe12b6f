package unnamed.wearable;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * The phone's side of bonding, which Robolectric's BluetoothDevice shadow leaves out: createBond
 * announces BONDING and asks for the PIN with an ordered ACTION_PAIRING_REQUEST (PIN variant); the
 * PIN a receiver sets with setPin goes to the wearable stand-in, and the bond ends BONDED or back at
 * NONE (wrong PIN, or none within 30 s), each change broadcast as ACTION_BOND_STATE_CHANGED.
 * removeBond broadcasts BONDED to NONE. Registered for every test and the start example in
 * robolectric.properties.
 */
@Implements(BluetoothDevice.class)
public class BondingBluetoothDeviceShadow extends ShadowBluetoothDevice {
    private static final long PAIRING_TIMEOUT_MS = 30000;

    @RealObject
    private BluetoothDevice device;

    @Implementation
    @Override
    protected boolean createBond() {
        if (getBondState() != BluetoothDevice.BOND_NONE) return false;
        setPin(null);
        changeBondState(BluetoothDevice.BOND_BONDING);
        // after the BONDING broadcast is delivered (two broadcasts to one receiver in flight at once
        // trip Robolectric's pending results)
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            Intent request = new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.PAIRING_VARIANT_PIN);
            RuntimeEnvironment.getApplication().sendOrderedBroadcast(request, null);
            awaitPin(main, SystemClock.uptimeMillis() + PAIRING_TIMEOUT_MS);
        });
        return true;
    }

    /** The PIN a receiver entered goes to the wearable; none within the timeout ends the bonding. */
    private void awaitPin(Handler main, long deadline) {
        byte[] pin = getPin();
        if (pin == null && SystemClock.uptimeMillis() < deadline) {
            main.postDelayed(() -> awaitPin(main, deadline), 100);
            return;
        }
        boolean bonded = pin != null && Wearable.get().acceptBond(device.getAddress(), pin);
        changeBondState(bonded ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
    }

    @Implementation
    @Override
    protected boolean removeBond() {
        if (getBondState() != BluetoothDevice.BOND_BONDED) return false;
        Wearable.get().removeBond(device.getAddress());
        changeBondState(BluetoothDevice.BOND_NONE);
        return true;
    }

    private void changeBondState(int state) {
        int previous = getBondState();
        setBondState(state);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previous)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state));
    }
}
