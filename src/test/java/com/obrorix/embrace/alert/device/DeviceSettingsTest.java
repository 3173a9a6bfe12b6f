/*
 * Drives the settings, troubleshoot and debug screens against a wristband that is signed in,
 * paired and connected through the Wristband helpers. After each tap, Wristband.pass polls the
 * main looper until the wristband or the session shows the result, or fails on timeout. Each test
 * ends with onDestroy on the keep-alive service started by Wristband.connected.
 */
package com.obrorix.embrace.alert.device;

import static com.obrorix.embrace.alert.device.Wristband.pass;
import static com.obrorix.embrace.alert.device.Wristband.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.SignedIn;
import com.obrorix.embrace.alert.StartExample;
import com.obrorix.embrace.alert.service.KeepAliveService;
import com.obrorix.embrace.alert.ui.activity.DebugSettingsActivity;
import com.obrorix.embrace.alert.ui.activity.SettingsActivity;
import com.obrorix.embrace.alert.ui.activity.TroubleshootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SessionStore;
import unnamed.wearable.Wearable;

/** Remove the wristband, troubleshoot, debug commands. */
@RunWith(StartExample.Host.class)
public class DeviceSettingsTest {

    @Test
    public void removingTheConnectedWristbandUnbondsItUnregistersItAndLogsOut() throws Exception {
        // The same address is used again below to sign back in after the logout.
        String email = "remove-j20@example.com";
        Wearable wearable = Wristband.paired(email, "1R20", "EB:0A:00:00:01:20");
        KeepAliveService service = Wristband.connected();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.getWindow().getDecorView(), settings.getString(R.string.title_remove_embrace_confirmation));
        // The latest dialog is the confirmation opened by the tap above; OK starts the removal.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.button_ok));
        // Removal ends in a logout, seen as a null session user, within 30 seconds.
        pass(() -> SessionStore.getInstance().getUser() == null, 30);

        assertFalse(wearable.isBonded());
        // The bond is checked on both sides: the wearable and the phone's BluetoothDevice.
        assertEquals(BluetoothDevice.BOND_NONE, Wristband.bondState(wearable.getMacAddress()));
        service.onDestroy();
        // Signing back in makes the account's device list readable, and it must be empty.
        SignedIn.as(email);
        assertTrue(SessionStore.getInstance().getUser().getDevices().isEmpty());
    }

    @Test
    public void troubleshootRestartsTheWristbandOnlyWhileItCharges() throws Exception {
        Wearable wearable = Wristband.paired("troubleshoot-j26@example.com", "1D26", "EB:0A:00:00:01:26");
        KeepAliveService service = Wristband.connected();
        Activity screen = Robolectric.buildActivity(TroubleshootActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        String restart = screen.getString(R.string.title_reboot_embrace);

        tap(root, restart);
        // While the wristband is not charging, restart only shows the unmount error dialog.
        assertNotNull(Wristband.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                screen.getString(R.string.msg_emb_device_unmount_error)));

        wearable.setCharging(true);
        // Waits until the device manager has a status from the wristband before the second tap.
        pass(() -> service.deviceManager.getEmbraceInfo().hasStatus(), 15);
        tap(root, restart);
        // the wristband restarts: its link ends
        pass(() -> !wearable.isConnected(), 15);
        service.onDestroy();
    }

    @Test
    public void debugScreenSimulatesAnAlarmOnTheWristband() throws Exception {
        Wearable wearable = Wristband.paired("debug-j27@example.com", "1D27", "EB:0A:00:00:01:27");
        KeepAliveService service = Wristband.connected();
        Activity screen = Robolectric.buildActivity(DebugSettingsActivity.class).setup().get();
        tap(screen.getWindow().getDecorView(), "Simulate alarm");
        // Polls the wearable for up to 15 seconds until it reports an alarm.
        pass(wearable::isAlarming, 15);
        service.onDestroy();
    }
}
