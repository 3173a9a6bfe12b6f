package com.obrorix.embrace.alert.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrorix.embrace.alert.AlertApplication;
import com.obrorix.embrace.alert.SignedIn;
import com.obrorix.embrace.alert.service.KeepAliveService;
import com.obrorix.lib.datamodel.request.DevicePairingRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SessionStore;
import unnamed.UserPreferences;
import unnamed.wearable.Wearable;

/** For the device job tests: an account with its own wristband, paired as the pairing screen leaves it. */
final class Wristband {
    private Wristband() {
    }

    static AlertApplication app() {
        return (AlertApplication) RuntimeEnvironment.getApplication();
    }

    /** A wristband the backend knows (the stand-in wearable takes its serial and address), not yet on any account. */
    static Wearable made(String serial, String mac) throws Exception {
        JsonObject device = new JsonObject();
        device.addProperty("serialNumber", serial);
        device.addProperty("bluetoothAddress", mac.replace(":", ""));
        device.addProperty("mcuId", "mcu-" + serial);
        SignedIn.backend().addDevice(device);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return Wearable.get().setSerial(serial).setMacAddress(mac);
    }

    /**
     * Signed in (with a plan holding these scopes, none: unpaid) with the wristband registered,
     * bonded and stored as paired, as the pairing screen leaves it.
     */
    static Wearable paired(String email, String serial, String mac, String... scopes) throws Exception {
        Wearable wearable = made(serial, mac);
        SignedIn.account(email);
        if (scopes.length > 0) SignedIn.backend().setSubscription(email, "active", 3, scopes);
        SignedIn.as(email);
        app().tokenManager.loadToken();
        app().embraceApiInterface.postDevicePairing(app().tokenManager.getToken(), SessionStore.getInstance().getUserId(),
                new DevicePairingRequest(serial)).blockingFirst();
        SignedIn.as(email);
        wearable.acceptBond(mac, "123456".getBytes());
        BluetoothDevice phoneSide = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(phoneSide).setBondState(BluetoothDevice.BOND_BONDED);
        UserPreferences.getInstance().setPairedEmbrace(mac);
        UserPreferences.getInstance().setPairedEmbraceSerial(serial);
        return wearable;
    }

    /** The keep-alive service as home starts it; returns once the wristband is connected and has reported. */
    static KeepAliveService connected() throws InterruptedException {
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).create().startCommand(0, 1).get();
        pass(() -> Wearable.get().isConnected() && service.deviceManager.getEmbraceInfo().isCalibrated(), 30);
        return service;
    }

    static int bondState(String mac) {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac).getBondState();
    }

    /**
     * Lets real time and the main looper's time pass (the looper's four times as fast; the app's timers run on both)
     * until the condition holds, at most this many seconds.
     */
    static void pass(SignedIn.Condition condition, int seconds) throws InterruptedException {
        for (long end = System.currentTimeMillis() + seconds * 1000L; !condition.met() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        if (!condition.met()) throw new AssertionError("timed out");
    }

    /** Taps the shown view with exactly this text or description. */
    static void tap(View root, String label) {
        View v = find(root, label);
        if (v == null) throw new AssertionError("no view " + label);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static View find(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (label.contentEquals(v.getContentDescription() == null ? "" : v.getContentDescription())
                || v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
