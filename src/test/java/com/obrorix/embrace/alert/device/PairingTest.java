/*
 * Runs the pairing screen end to end: once from a fresh account and once from the settings'
 * restore action. The scan, bond and registration run in the app and are awaited with
 * Wristband.pass. The outcome is checked on the wearable, in the phone's bond state, in the
 * session and in the next activity or service Robolectric recorded. The started() helper reads the
 * application's queue of started services and consumes it as it goes.
 */
package com.obrorix.embrace.alert.device;

import static com.obrorix.embrace.alert.device.Wristband.pass;
import static com.obrorix.embrace.alert.device.Wristband.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.SignedIn;
import com.obrorix.embrace.alert.StartExample;
import com.obrorix.embrace.alert.service.KeepAliveService;
import com.obrorix.embrace.alert.ui.activity.FirmwareActivity;
import com.obrorix.embrace.alert.ui.activity.PairingActivity;
import com.obrorix.embrace.alert.ui.activity.SettingsActivity;
import com.obrorix.lib.datamodel.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SessionStore;
import unnamed.wearable.Wearable;

/** Pair the wristband, restore its pairing from the settings. */
@RunWith(StartExample.Host.class)
public class PairingTest {

    @Test
    public void pairingReportsNoWristbandInRangeThenBondsAndRegistersIt() throws Exception {
        // The backend knows this wristband, but no account has it yet.
        Wearable wearable = Wristband.made("1P15", "EB:0A:00:00:01:15");
        SignedIn.account("pairing-j15@example.com");
        SignedIn.as("pairing-j15@example.com");
        // The "welcome" extra opens pairing at its first page, and two page turns reach the page
        // with the start button.
        PairingActivity pairing = Robolectric.buildActivity(PairingActivity.class, new Intent().putExtra("welcome", "welcome")).setup().get();
        pairing.goToNextPage();
        pairing.goToNextPage();
        View screen = pairing.getWindow().getDecorView();
        pass(() -> Wristband.find(screen, pairing.getString(R.string.start)) != null, 15);

        // out of range: the 10 s scan ends in the app's "not found" error
        wearable.setNearby(false);
        tap(screen, pairing.getString(R.string.start));
        // The wait of up to 45 seconds covers the 10-second scan plus the error dialog.
        pass(() -> ShadowDialog.getLatestDialog() != null, 45);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(Wristband.find(error.getWindow().getDecorView(), pairing.getString(R.string.embrace_not_found)) != null);
        error.dismiss();

        wearable.setNearby(true);
        // Try again runs the scan once more, now with the wristband nearby.
        tap(screen, pairing.getString(R.string.try_again));
        // Up to 75 seconds for the scan, the bond and the backend registration to finish and show
        // Done.
        pass(() -> Wristband.find(screen, pairing.getString(R.string.done)) != null, 75);
        assertTrue(wearable.isBonded());
        assertEquals(BluetoothDevice.BOND_BONDED, Wristband.bondState(wearable.getMacAddress()));
        Device registered = SessionStore.getInstance().getUser().getDevices().get(0);
        assertEquals("1P15", registered.getSerialNumber());
        // The registered device's id is also stored as the session's device id.
        assertEquals(registered.getId(), SessionStore.getInstance().getDeviceId());

        tap(screen, pairing.getString(R.string.done));
        Intent next = shadowOf(pairing).getNextStartedActivity();
        assertEquals(FirmwareActivity.class.getName(), next.getComponent().getClassName());
        // Done hands over to the firmware screen with the "pairing" extra.
        assertEquals("pairing", next.getStringExtra("pairing"));
    }

    @Test
    public void restoringThePairingUnbondsThenPairsAgainWithBluetoothBackOn() throws Exception {
        Wearable wearable = Wristband.paired("pairing-j21@example.com", "1P21", "EB:0A:00:00:01:21");
        KeepAliveService service = Wristband.connected();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.getWindow().getDecorView(), settings.getString(R.string.title_restore_pairing_confirmation));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.button_ok));
        pass(() -> !wearable.isConnected(), 15);

        assertFalse(wearable.isBonded());
        assertEquals(BluetoothDevice.BOND_NONE, Wristband.bondState(wearable.getMacAddress()));
        // Restoring stops the keep-alive service first.
        assertEquals(KeepAliveService.class.getName(), shadowOf(settings).getNextStoppedService().getComponent().getClassName());
        // Drains the services started so far, so that started() at the end sees only those that
        // pairing starts.
        while (shadowOf(settings).getNextStartedService() != null) { }
        service.onDestroy();
        // Restoring leaves Bluetooth off on the phone.
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // The next activity is pairing, marked with the "settings" extra.
        Intent restore = shadowOf(settings).getNextStartedActivity();
        assertEquals("settings", restore.getStringExtra("settings"));

        // the account has the wristband: pairing opens on the help page
        PairingActivity pairing = Robolectric.buildActivity(PairingActivity.class, restore).setup().get();
        // One page turn here, not two as from the welcome flow.
        pairing.goToNextPage();
        View screen = pairing.getWindow().getDecorView();
        pass(() -> Wristband.find(screen, pairing.getString(R.string.start)) != null, 15);
        tap(screen, pairing.getString(R.string.start));
        // The first start tap, with Bluetooth off, only asks the system to enable it.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(pairing).getNextStartedActivity().getAction());
        // the user lets the system turn Bluetooth on
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        tap(screen, pairing.getString(R.string.start));
        pass(() -> Wristband.find(screen, pairing.getString(R.string.done)) != null, 75);
        assertTrue(wearable.isBonded());

        tap(screen, pairing.getString(R.string.done));
        // Done starts the keep-alive service again and closes pairing.
        assertTrue(started(KeepAliveService.class));
        assertTrue(pairing.isFinishing());
    }

    /**
     * Pops started-service intents until one names this class. Every intent it passes is consumed,
     * and it returns false once the queue is empty.
     */
    private static boolean started(Class<?> service) {
        for (Intent i; (i = shadowOf(Wristband.app()).getNextStartedService()) != null; ) {
            if (service.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }
}
