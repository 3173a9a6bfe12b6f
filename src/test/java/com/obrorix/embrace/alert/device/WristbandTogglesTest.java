/*
 * Exercises the toggles on the My wristband tab of the main screen, each against a paired and
 * connected wristband. A tap changes the wearable's state or a stored preference, and
 * Wristband.pass waits for the wearable or the tab's binding to reflect it. The switches are
 * reached through the data binding found from the rest mode label, and what each switch allows
 * depends on the account's plan scopes, the wristband's status and, for location, the phone's GPS
 * provider.
 */
package com.obrorix.embrace.alert.device;

import static com.obrorix.embrace.alert.device.Wristband.pass;
import static com.obrorix.embrace.alert.device.Wristband.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.location.LocationManager;
import android.view.View;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.SignedIn;
import com.obrorix.embrace.alert.StartExample;
import com.obrorix.embrace.alert.service.KeepAliveService;
import com.obrorix.embrace.alert.ui.activity.MainActivity;
import com.obrorix.embrace.alert.ui.activity.PremiumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.FragmentEmbraceBinding;
import unnamed.SessionStore;
import unnamed.UserPreferences;
import unnamed.wearable.Wearable;

/** Light and vibration, rest mode, location sharing, on the My wristband tab. */
@RunWith(StartExample.Host.class)
public class WristbandTogglesTest {

    @Test
    public void lightAndVibrationFollowTheWristbandsConfirmation() throws Exception {
        Wearable wearable = Wristband.paired("toggles-j17@example.com", "1T17", "EB:0A:00:00:01:17");
        KeepAliveService service = Wristband.connected();
        View tab = myWristbandTab();
        String label = tab.getContext().getString(R.string.label_light_vibration);

        // The first tap turns light and vibration off on the wearable.
        tap(tab, label);
        pass(() -> !wearable.isLightVibrationOn(), 15);
        // the next tap sends the confirmed state's opposite, once the tab shows the confirmation
        pass(() -> !binding(tab).mLightVibeSwitch.isChecked(), 15);
        tap(tab, label);
        pass(wearable::isLightVibrationOn, 15);
        service.onDestroy();
    }

    @Test
    public void restModeNeedsAPlanWithTheSensitivityScope() throws Exception {
        String email = "toggles-j18@example.com";
        Wearable wearable = Wristband.paired(email, "1T18", "EB:0A:00:00:01:18");
        KeepAliveService service = Wristband.connected();
        View tab = myWristbandTab();
        String label = tab.getContext().getString(R.string.label_rest_mode);

        // Drains earlier activity starts, so the assertion below sees the one this tap causes.
        while (shadowOf(Wristband.app()).getNextStartedActivity() != null) { }
        tap(tab, label);
        // With no plan scopes, the tap opens the premium screen instead, and rest mode stays off
        // on the wearable.
        assertEquals(PremiumActivity.class.getName(), shadowOf(Wristband.app()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(wearable.isRestMode());

        SignedIn.backend().setSubscription(email, "active", 3, "seizure:adjust:sensitivity");
        SignedIn.as(email);
        // The plan now holds the sensitivity scope; signing in again and reloading the token bring
        // that scope into the app.
        Wristband.app().tokenManager.loadToken();
        // the tab takes the new scopes with the wristband's next status
        pass(() -> binding(tab).mRestModeSwitch.isEnabled(), 15);
        tap(tab, label);
        pass(wearable::isRestMode, 15);
        service.onDestroy();
    }

    @Test
    public void locationSharingIsSwitchedWhenThePlanTheWristbandAndThePhoneAllowIt() throws Exception {
        LocationManager location = (LocationManager) Wristband.app().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled on the phone, so only the plan and the wristband status decide the row.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The plan gets the "seizure:gps" scope through paired's scopes.
        Wristband.paired("toggles-j19@example.com", "1T19", "EB:0A:00:00:01:19", "seizure:gps");
        KeepAliveService service = Wristband.connected();
        View tab = myWristbandTab();
        long user = SessionStore.getInstance().getUserId();
        // The stored value is read first, so the test passes whichever value it starts from.
        boolean before = UserPreferences.getInstance().isLocationUserEnabled(user);

        // the plan's scope, and a status that is synced and worn (the row then reads "Location is off" or is ready)
        String off = tab.getContext().getString(R.string.location_disabled);
        pass(() -> binding(tab).mLocationSwitch.isEnabled()
                && (binding(tab).mLocationSwitch.isChecked() || Wristband.find(tab, off) != null), 15);
        tap(tab, tab.getContext().getString(R.string.label_share_location));
        // The tap flips this user's stored location preference.
        assertEquals(!before, UserPreferences.getInstance().isLocationUserEnabled(user));
        service.onDestroy();
    }

    /**
     * Finds the binding from the rest mode label's view, which must be shown on the tab.
     */
    private static FragmentEmbraceBinding binding(View tab) {
        return DataBindingUtil.findBinding(Wristband.find(tab, tab.getContext().getString(R.string.label_rest_mode)));
    }

    /**
     * Opens the main screen, switches to the My wristband section, and waits up to 15 seconds for
     * the rest mode label. It returns the whole window's decor view, which tap and find then
     * search.
     */
    private static View myWristbandTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.section_embrace).performClick();
        View screen = main.getWindow().getDecorView();
        String label = main.getString(R.string.label_rest_mode);
        pass(() -> Wristband.find(screen, label) != null, 15);
        return screen;
    }
}
