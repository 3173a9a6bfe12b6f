/*
 * Drives the settings screen under Robolectric with a signed-in session, then checks what its taps
 * leave in the session store and which activity it starts. The first test toggles the Wi-Fi-only
 * upload option, found by its visible text. The second registers a device with the account through
 * the API and stores its formatted address in user preferences. It then taps the remove control,
 * confirms the dialog and waits for the navigation. Views are located through find, which fails
 * unless exactly one view matches the label.
 */
package com.obrorix.embrace.alert.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.obrorix.embrace.alert.AlertApplication;
import com.obrorix.embrace.alert.SignedIn;
import com.obrorix.embrace.alert.StartExample;
import com.obrorix.embrace.alert.ui.activity.SettingsActivity;
import com.obrorix.embrace.alert.ui.activity.StartActivity;
import com.obrorix.lib.datamodel.request.DevicePairingRequest;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SessionStore;
import unnamed.TokenUtils;
import unnamed.UserPreferences;

/** The settings screen stores Wi-Fi-only upload and removes the paired wristband from the account. */
@RunWith(StartExample.Host.class)
public class SettingsTest {

    @Test
    public void wifiOnlyUploadIsStored() throws Exception {
        String email = "settings-wifi@example.com";
        SignedIn.account(email);
        SignedIn.as(email);
        // Precondition: the option starts off, so the true read after the click can only come from
        // the click itself.
        assertFalse(SessionStore.getInstance().isOnlyWifiUpload());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Found by its displayed text, so a change to that label string breaks the lookup before
        // any assertion runs.
        find(settings.getWindow().getDecorView(), "Upload on Wi-Fi only", View.FIND_VIEWS_WITH_TEXT).performClick();
        assertTrue(SessionStore.getInstance().isOnlyWifiUpload());
    }

    @Test
    public void removingTheWristbandUnpairsItAndLogsOut() throws Exception {
        String email = "settings-remove@example.com";
        SignedIn.account(email);
        JsonObject device = new JsonObject();
        // This serial number is the one the pairing request below posts, so the two must stay
        // equal.
        device.addProperty("serialNumber", "5E7R");
        device.addProperty("bluetoothAddress", "EB0A000000F5");
        device.addProperty("mcuId", "mcu-5E7R");
        SignedIn.backend().addDevice(device);
        SignedIn.as(email);
        // the login screen loads the new token for the app's requests
        AlertApplication app = (AlertApplication) RuntimeEnvironment.getApplication();
        app.tokenManager.loadToken();
        // paired as the pairing screen leaves it: registered with the account, its address kept
        app.embraceApiInterface.postDevicePairing(app.tokenManager.getToken(), SessionStore.getInstance().getUserId(),
                new DevicePairingRequest("5E7R")).blockingFirst();
        SignedIn.as(email);
        // The address is stored in whatever form TokenUtils.formatMacAddress gives, not as the raw
        // twelve characters added to the device above.
        UserPreferences.getInstance().setPairedEmbrace(TokenUtils.formatMacAddress("EB0A000000F5"));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The remove control is matched by content description rather than text, unlike the other
        // lookups here.
        find(settings.getWindow().getDecorView(), "Remove wristband", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        // getLatestDialog returns the most recently created dialog, so the confirmation must be
        // the last dialog the click opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), "OK", View.FIND_VIEWS_WITH_TEXT).performClick();
        // Unpairing and navigation finish in the background; peek waits without consuming, so the
        // get on the next assertion still finds the intent.
        SignedIn.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);

        assertEquals(StartActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // A null user means the removal also logged the session out.
        assertNull(SessionStore.getInstance().getUser());
        SignedIn.as(email);
        // Signing in again after the logout and finding no devices shows the removal lasted beyond
        // the cleared session.
        assertTrue(SessionStore.getInstance().getUser().getDevices().isEmpty());
    }

    /**
     * Collects every view under root that matches label with the given flags. The label is the
     * assertion message, so zero matches, or two views both labelled OK, fail with the label in
     * the report.
     */
    private static View find(View root, String label, int flags) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, flags);
        assertEquals(label, 1, found.size());
        return found.get(0);
    }
}
