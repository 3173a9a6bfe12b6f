/*
 * Watches Bluetooth bond state changes and pairing requests and passes the outcome to a subclass
 * through onBonded and onUnbonded. It registers itself in its constructor with a high priority and
 * holds the context only weakly, so the owner must call unregister to stop receiving. Pairing
 * requests are answered with a fixed PIN only for the device whose address UserPreferences stores
 * as the paired wearable.
 */
package com.obrorix.lib.embrace.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

import unnamed.Logger2;
import unnamed.UserPreferences;

public abstract class BondReceiver extends BroadcastReceiver {
    /**
     * Weak so the receiver does not keep the context alive; if it has been collected, unregister
     * does nothing.
     */
    private WeakReference<Context> contextRef = null;

    public abstract void onBonded(String address);
    public abstract void onUnbonded(String address);

    /**
     * Registration happens here, so broadcasts can arrive as soon as the object exists.
     */
    public BondReceiver(Context context) {
        if (context == null) throw new IllegalArgumentException("'context' cannot be null!");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);

        // High priority places this receiver early in the ordered pairing broadcast, which lets
        // abortBroadcast keep it from lower-priority receivers.
        intentFilter.setPriority(999);

        context.registerReceiver(this, intentFilter);

        contextRef = new WeakReference<>(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        String action = intent.getAction();

        if(BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            handleBondStateChanged(intent);
        } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
            handlePairingRequest(intent);
        }
    }

    private void handleBondStateChanged(Intent intent) {
        // -1 marks a missing extra; no branch below matches it, so such an intent triggers no
        // callback.
        int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);

        int bondState  = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);

        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        Logger2.logDebug("device = " + device.getAddress() + " prev state = " + previousBondState + " new state = " + bondState);

        // Losing an existing bond and a failed bonding attempt both report onUnbonded; other
        // transitions, such as none to bonding, are only logged.
        if (previousBondState == BluetoothDevice.BOND_BONDED && bondState == BluetoothDevice.BOND_NONE) {
            onUnbonded(device.getAddress());

        } else if (previousBondState == BluetoothDevice.BOND_BONDING && bondState == BluetoothDevice.BOND_BONDED) {
            onBonded(device.getAddress());

        } else if (previousBondState == BluetoothDevice.BOND_BONDING && bondState == BluetoothDevice.BOND_NONE) {
            onUnbonded(device.getAddress());
        }
    }

    private void handlePairingRequest(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        if (device == null) {
            Logger2.logWarning("handlePairingRequest: device is null");
            return;
        }

        // The MIN_VALUE default matches neither branch, so an intent without a variant is ignored.
        int pairingType = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, Integer.MIN_VALUE);

        Logger2.logInfo("Pairing type " + pairingType + " for device: " + device.getAddress());

        // Only the wearable being paired (its address is stored before the bond starts) gets the
        // PIN; any other device's request is left to the user.
        if (!device.getAddress().equals(UserPreferences.getInstance().getPairedEmbrace())) return;

        if (pairingType == BluetoothDevice.PAIRING_VARIANT_PIN) {
            device.setPin("123456".getBytes());
            // Aborting stops the ordered broadcast from reaching lower-priority receivers once the
            // PIN is set.
            abortBroadcast();

        } else if (pairingType == 3) {
            // consent pairing variant
            device.setPin("123456".getBytes());
        }
    }

    /**
     * Errors from unregisterReceiver, such as a call when not registered, are logged instead of
     * thrown.
     */
    public void unregister() {
        Context context = contextRef.get();

        if (context != null) {
            try {
                context.unregisterReceiver(this);
            } catch (Exception e) {
                Logger2.logError(e.getMessage());
            }
        }
    }
}
