/*
 * Drives the caregiver screens of a signed-in user through Robolectric and checks each result in
 * three places: the session user in SessionStore, the user the backend returns through
 * SignedIn.as, and the texts recorded by the alert provider server. Each test signs in with an
 * email of its own, so accounts do not collide on the shared servers. The helpers fill the add
 * screen with a Swiss dial prefix, so a caregiver entered as "446681800" is stored and looked up
 * as "+41446681800". Results that arrive later are waited for with SignedIn.idleUntil, either on
 * the screen finishing or on a counted EventBus event.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obrorix.embrace.alert.AlertApplication;
import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.SignedIn;
import com.obrorix.embrace.alert.StartExample;
import com.obrorix.embrace.alert.service.KeepAliveService;
import com.obrorix.embrace.alert.ui.activity.CaregiverAddActivity;
import com.obrorix.embrace.alert.ui.activity.CaregiverDetailsActivity;
import com.obrorix.embrace.alert.ui.activity.MainActivity;
import com.obrorix.embrace.alert.ui.fragment.EditCaregiverFragment;
import com.obrorix.embrace.alert.viewmodel.CaregiverModel;
import com.obrorix.lib.datamodel.Caregiver;
import com.obrorix.lib.datamodel.User;

import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import standin.AlertProviderServer;
import standin.StandInServers;

/** The caregivers of a signed-in user, against the backend and alert-provider stand-ins. */
@RunWith(StartExample.Host.class)
public class CaregiverJobsTest {

    /** A new caregiver is stored on the backend and in the session, and is told by text. */
    @Test
    public void addCaregiver() throws Exception {
        signIn("cg-add@example.com");
        // The alias, email and national digits are set on the form's model; the phone alert is
        // left as the form sets it.
        EditCaregiverFragment form = addScreen("Chris Carer", "chris@example.com", "446681800");
        // the field that shows the country opens the country picker
        SignedIn.idleUntil(() -> withText(form.getView(), "Switzerland") != null);
        withText(form.getView(), "Switzerland").performClick();
        // The save is tapped while the picker is open; the phone fields were already set by
        // addScreen.
        SignedIn.idleUntil(() -> form.getFragmentManager().findFragmentByTag("COUNTRY_PICKER") != null);
        Activity add = save(form);
        // The screen finishes once the save is done, so that is what the test waits for.
        SignedIn.idleUntil(add::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        Caregiver saved = SessionStore.getInstance().getUser().getCaregiver("+41446681800");
        assertEquals("Chris Carer", saved.getAlias());
        // Phone alerts are on for a new caregiver although the test never sets them.
        assertTrue(saved.isPhoneAlert());
        // The email is checked on the backend's copy, as the session lookup above only reads alias
        // and alert.
        assertEquals("chris@example.com", SignedIn.as("cg-add@example.com").getCaregiver("+41446681800").getEmail());
        assertTrue(sent("user-caregiver-added", "+41446681800"));
    }

    /** Each check of the input shows its message, and nothing is saved. */
    @Test
    public void addCaregiverChecksTheInput() throws Exception {
        signIn("cg-checks@example.com");
        // A first caregiver is saved so that the duplicate check below has a number to collide
        // with.
        SignedIn.idleUntil(save(addScreen("Chris Carer", "chris@example.com", "446681800"))::isFinishing);

        // Each check uses a new add screen, so only one input is wrong at a time and errorOf sees
        // just its message.
        assertEquals(R.string.invalid_email_error, errorOf(addScreen("Kim", "kim@example", "446681801")));
        // An alias of a single space is refused like an empty one.
        assertEquals(R.string.enter_alias_error, errorOf(addScreen(" ", "kim@example.com", "446681801")));
        // Two digits are too short to be a phone number.
        assertEquals(R.string.invalid_phone_error, errorOf(addScreen("Kim", "kim@example.com", "12")));
        // the phone's list of emergency numbers holds this one
        ShadowSystemProperties.override("ril.ecclist", "+41446681809");
        // The override puts +41446681809 in the emergency list, so the same digits entered with
        // the Swiss prefix are refused.
        assertEquals(R.string.invalid_emergency_number_error, errorOf(addScreen("Kim", "kim@example.com", "446681809")));
        // The digits of the caregiver saved above are refused as a duplicate.
        assertEquals(R.string.caregiver_exist_error, errorOf(addScreen("Kim", "kim@example.com", "446681800")));
        // Only the first save reached the backend.
        assertEquals(1, SignedIn.as("cg-checks@example.com").getCaregivers().size());
    }

    /** With a paid plan the caregivers tab lists the caregiver; its edit is saved with PUT. */
    @Test
    public void editCaregiver() throws Exception {
        String email = "cg-edit@example.com";
        SignedIn.account(email);
        // The plan is set on the backend before signing in, so the session starts with the paid
        // plan and its limit of five caregivers.
        SignedIn.backend().setSubscription(email, "active", 3, "caregiver:active:5");
        SignedIn.as(email);
        Caregiver caregiver = addCaregiver("Chris Carer", "446681800");

        Intent opened = openFromList(caregiver);
        CaregiverDetailsActivity details = Robolectric.buildActivity(CaregiverDetailsActivity.class, opened).setup().get();
        // Idling the main looper lets the menu's fragment change take effect before the form is
        // looked up.
        shadowOf(details).clickMenuItem(R.id.menu_edit);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EditCaregiverFragment form = (EditCaregiverFragment) details.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        // The alias is changed on the form's model directly, not by typing into the view.
        form.viewModel.caregiverModel.get().alias.set("Chris Edited");
        shadowOf(details).clickMenuItem(R.id.saveMenuItem);
        SignedIn.idleUntil(details::isFinishing);

        assertEquals("Chris Edited", SessionStore.getInstance().getUser().getCaregiver(caregiver.getId()).getAlias());
        assertEquals("Chris Edited", SignedIn.as(email).getCaregiver(caregiver.getId()).getAlias());
    }

    /** A confirmed removal deletes the caregiver on the backend and from the session. */
    @Test
    public void deleteCaregiver() throws Exception {
        signIn("cg-delete@example.com");
        Caregiver caregiver = addCaregiver("Chris Carer", "446681800");

        // The CAREGIVER_ID extra opens the add screen for this existing caregiver instead of an
        // empty form.
        Intent edit = new Intent().putExtra("CAREGIVER_ID", caregiver.getId());
        CaregiverAddActivity screen = Robolectric.buildActivity(CaregiverAddActivity.class, edit).setup().get();
        EditCaregiverFragment form = (EditCaregiverFragment) screen.getSupportFragmentManager().findFragmentByTag("EditCaregiverFragment");
        // The disconnect handler is called directly, with null for the view.
        form.viewModel.onDisconnectClick(null);
        // Removal happens only after the confirmation dialog's yes button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        SignedIn.idleUntil(screen::isFinishing);

        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("deleted", false));
        assertNull(SessionStore.getInstance().getUser().getCaregiver(caregiver.getId()));
        assertEquals(0, SignedIn.as("cg-delete@example.com").getCaregivers().size());
    }

    /**
     * A caregiver's phone alerts are turned off and on from the list; unpaid nothing is
     * saved, and over the plan's limit they stay off with the limit's dialog.
     */
    @Test
    public void togglePhoneAlerts() throws Exception {
        String email = "cg-toggle@example.com";
        signIn(email);
        Caregiver caregiver = addCaregiver("Chris Carer", "446681800");
        // Still unpaid: switching alerts off here must leave the backend copy unchanged.
        CaregiverModel row = new CaregiverModel((ProgressListener2) null, caregiver, false);
        row.phoneAlert.set(false);
        assertTrue(SignedIn.as(email).getCaregiver(caregiver.getId()).isPhoneAlert());

        SignedIn.backend().setSubscription(email, "active", 3, "caregiver:active:1");
        // Signing in again gives the session the new plan; the row is rebuilt from the session's
        // caregiver because the session user was replaced.
        SignedIn.as(email);
        row = new CaregiverModel((ProgressListener2) null, SessionStore.getInstance().getUser().getCaregiver(caregiver.getId()), false);
        Changes changes = new Changes();
        // Changes counts the app's caregiver events, so a count above zero marks the save as done.
        EventBus.getDefault().register(changes);
        row.phoneAlert.set(false);
        SignedIn.idleUntil(() -> changes.count > 0);
        assertFalse(SignedIn.as(email).getCaregiver(caregiver.getId()).isPhoneAlert());

        // The second caregiver has alerts on, so the one active caregiver fills the limit of one.
        Caregiver other = addCaregiver("Kim Carer", "446681801");
        assertTrue(other.isPhoneAlert());
        UserPreferences.getInstance().setMaxCaregiver(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row = new CaregiverModel((ProgressListener2) null, SessionStore.getInstance().getUser().getCaregiver(caregiver.getId()), false);
        // Going over the limit is refused: the model sets its field back to false and shows the
        // limit dialog.
        row.phoneAlert.set(true);
        assertFalse(row.phoneAlert.get());
        // The expected text is read from the MainActivity built above.
        assertEquals(main.getString(R.string.caregiver_limit_message), messageOf(ShadowDialog.getLatestDialog()));
        assertFalse(SignedIn.as(email).getCaregiver(caregiver.getId()).isPhoneAlert());
    }

    /** The token's caregiver limit turns off phone alerts of the caregivers over it. */
    @Test
    public void limitFromTheTokenTurnsOffCaregiversOverIt() throws Exception {
        String email = "cg-limit@example.com";
        signIn(email);
        addCaregiver("Chris Carer", "446681800");
        addCaregiver("Kim Carer", "446681801");
        SignedIn.backend().setSubscription(email, "active", 3, "caregiver:active:1");
        SignedIn.as(email);
        // the login screen has the token's permissions read again
        ((AlertApplication) RuntimeEnvironment.getApplication()).tokenManager.loadToken();
        // Loading the token does not apply the limit by itself: both caregivers are still active
        // in the session.
        assertEquals(2, SessionStore.getInstance().getUser().getActiveCaregivers().size());

        // The service is started before the sync event is posted; the counted event shows that the
        // limit was applied.
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).create().startCommand(0, 1).get();
        Changes changes = new Changes();
        EventBus.getDefault().register(changes);
        EventBus.getDefault().post(new SubscriptionSyncEvent());
        SignedIn.idleUntil(() -> changes.count > 0);

        // The limit read from the token's "caregiver:active:1" scope is one.
        assertEquals(1, UserPreferences.getInstance().getMaxCaregiver());
        // Of the two caregivers, one remains active on the backend.
        assertEquals(1, SignedIn.as(email).getActiveCaregivers().size());
        // The service is destroyed so it does not go on into later tests.
        service.onDestroy();
    }

    /** After the new-features carousel the caregivers get the instructions by text. */
    @Test
    public void sendCaregiverInstructions() throws Exception {
        signIn("cg-instructions@example.com");
        addCaregiver("Chris Carer", "446681800");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // the carousel of new features (request 13106) is done
        main.onActivityResult(13106, Activity.RESULT_OK, null);
        // Yes on the dialog that follows sends the instructions to each caregiver.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        SignedIn.idleUntil(() -> sent("user-caregiver-instructions", "+41446681800"));
    }

    /** Counts the app's "caregivers changed" and "caregivers synced" events (a save is done). */
    public static class Changes {
        int count;

        @Subscribe
        public void on(CaregiversChangedEvent2 event) {
            count++;
        }

        @Subscribe
        public void on(CaregiversSyncedEvent event) {
            count++;
        }
    }

    private static void signIn(String email) throws Exception {
        // The account must exist on the backend before signing in.
        SignedIn.account(email);
        SignedIn.as(email);
    }

    /** The add screen as the caregivers tab opens it, filled in: a Swiss phone number. */
    private static EditCaregiverFragment addScreen(String name, String email, String phone) {
        // With no CAREGIVER_ID extra the screen opens an empty form for a new caregiver.
        CaregiverAddActivity add = Robolectric.buildActivity(CaregiverAddActivity.class).setup().get();
        EditCaregiverFragment form = (EditCaregiverFragment) add.getSupportFragmentManager().findFragmentByTag("EditCaregiverFragment");
        CaregiverModel model = form.viewModel.caregiverModel.get();
        model.alias.set(name);
        model.email.set(email);
        // Sets the country name, its code and the dial prefix; the phone field then takes only the
        // national digits.
        form.viewModel.setPhoneFields("Switzerland", "CH", "+41");
        model.phoneNumber.set(phone);
        return form;
    }

    /** Taps the screen's save item. */
    private static Activity save(EditCaregiverFragment form) {
        // The click goes to the activity's options-menu handler, as a tap on the toolbar item
        // would.
        shadowOf(form.getActivity()).clickMenuItem(R.id.saveMenuItem);
        return form.getActivity();
    }

    private static Caregiver addCaregiver(String name, String phone) throws Exception {
        SignedIn.idleUntil(save(addScreen(name, name.toLowerCase().replace(' ', '.') + "@example.com", phone))::isFinishing);
        return SessionStore.getInstance().getUser().getCaregiver("+41" + phone);
    }

    /** The message of the error dialog a save shows. */
    private static int errorOf(EditCaregiverFragment form) {
        Activity screen = save(form);
        // messageOf fails first if no dialog was shown.
        String shown = messageOf(ShadowDialog.getLatestDialog());
        // Each message text is compared with the dialog's, and the matching resource id is
        // returned.
        for (int res : new int[] {R.string.invalid_email_error, R.string.enter_alias_error, R.string.invalid_phone_error,
                R.string.invalid_emergency_number_error, R.string.caregiver_exist_error}) {
            if (screen.getString(res).equals(shown)) return res;
        }
        // The shown text goes into the failure, so an unexpected message can be read there.
        throw new AssertionError("no error shown: " + shown);
    }

    private static String messageOf(Dialog dialog) {
        assertNotNull(dialog);
        // String.valueOf turns the CharSequence into a String, so it can be compared with
        // getString.
        return String.valueOf(((TextView) dialog.findViewById(R.id.message)).getText());
    }

    /** The caregivers tab (paid plan): the caregiver's row opens its details. */
    private static Intent openFromList(Caregiver caregiver) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 1 is the caregivers tab; idling lets its fragment be added before it is looked up.
        main.selectPage(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CaregiversFragment tab = (CaregiversFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_base);
        // a row's switch is the caregiver's alerts; with the consent signed the study banner is hidden
        SignedIn.idleUntil(() -> withText(tab.getView(), main.getString(R.string.label_send_alerts)) != null);
        assertNull(withText(tab.getView(), main.getString(R.string.caregiver_banner_trial)));
        // the row shows the caregiver's name, state and switch whole: the list is as high as its rows
        for (String text : new String[] {caregiver.getAlias(), main.getString(R.string.entry_caregiver_verified), main.getString(R.string.label_send_alerts)}) {
            // Each text is waited for until its view is drawn at full height.
            SignedIn.idleUntil(() -> whole(withText(tab.getView(), text)));
        }
        // The list's add item is filtered out, so the first remaining row must be the caregiver.
        List<CaregiverModel> rows = tab.viewModel.caregivers.stream().filter(r -> !r.isAddItem.get()).collect(Collectors.toList());
        assertEquals(caregiver.getId(), rows.get(0).getCaregiverId());
        tab.viewModel.getItemClickListener().onClick(rows.get(0));
        // The click starts the details screen; its intent is taken from the shadow rather than
        // launched.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CaregiverDetailsActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    /** The shown view with this text (hidden views are left out). */
    private static View withText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // A ViewGroup searches only its visible children, and a TextView matches when its text
        // contains the string, ignoring case; the first match is returned.
        return found.isEmpty() ? null : found.get(0);
    }

    /** The view is drawn whole, not clipped by a list or scroll view around it. */
    private static boolean whole(View v) {
        android.graphics.Rect shown = new android.graphics.Rect();
        // A null view gives false, so idleUntil keeps waiting; the heights are equal only when no
        // part of the view is clipped from top or bottom.
        return v != null && v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight();
    }

    private static boolean sent(String template, String phone) {
        List<AlertProviderServer.Delivery> deliveries;
        try {
            deliveries = StandInServers.start().alertProvider.getDeliveries();
        } catch (java.io.IOException e) {
            // The IOException is wrapped as unchecked, so sent can serve as a plain boolean
            // condition.
            throw new java.io.UncheckedIOException(e);
        }
        for (AlertProviderServer.Delivery d : deliveries) {
            // A delivery counts only when both the template and the phone number match.
            if (d.template.equals(template) && d.phoneNumber.equals(phone)) return true;
        }
        return false;
    }
}
