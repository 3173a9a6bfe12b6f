/*
 * Runs the onboarding flow under Robolectric: the welcome checklist as sized by the account's
 * plan, the step screens, and the weekly reminder alarm. The step screens are the intro carousel,
 * the location permission and caregiver add. Each step activity is built directly from the intent
 * the checklist or a previous step started. Its result is handed back with receiveResult, as
 * Android would deliver it. Step states are read from the synced alert dataset through stored,
 * which expects values such as done or unknown. Background work is awaited with SignedIn.idleUntil
 * on a condition.
 */
package com.obrorix.embrace.alert.onboarding;

import static com.obrorix.embrace.alert.SignedIn.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.cognito.Record;
import com.obrorix.embrace.alert.AlertApplication;
import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.SignedIn;
import com.obrorix.embrace.alert.StartExample;
import com.obrorix.embrace.alert.receiver.WelcomeReminderReceiver;
import com.obrorix.embrace.alert.service.KeepAliveService;
import com.obrorix.embrace.alert.ui.activity.AskLocationActivity;
import com.obrorix.embrace.alert.ui.activity.CaregiverAddActivity;
import com.obrorix.embrace.alert.ui.activity.CaregiverOnboardActivity;
import com.obrorix.embrace.alert.ui.activity.MainActivity;
import com.obrorix.embrace.alert.ui.activity.RichContentCarouselActivity;
import com.obrorix.embrace.alert.ui.activity.WelcomeActivity;
import com.obrorix.embrace.alert.ui.fragment.EditCaregiverFragment;
import com.obrorix.embrace.alert.viewmodel.CaregiverModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import unnamed.CaregiverSummaryFragment;
import unnamed.CountryPickerDialog;
import unnamed.IdentityManager;
import unnamed.LearnContentFactory;
import unnamed.OnboardingEvent;
import unnamed.SessionStore;
import unnamed.UserPreferences;

/** The onboarding checklist and its steps, from a signed-in account of each test's own. */
@RunWith(StartExample.Host.class)
public class OnboardingJobsTest {

    /** An unpaid user gets the four setup steps, a paid one the caregiver steps too; a finished step is stored done. */
    @Test
    public void checklistFollowsThePlanAndStoresFinishedSteps() throws Exception {
        String email = "onboarding-checklist@example.com";
        SignedIn.account(email);
        SignedIn.as(email);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The checklist fills in the background, so the test waits for any items before asserting
        // the exact count of four.
        SignedIn.idleUntil(() -> stepCount(welcome) > 0);
        assertEquals(4, stepCount(welcome));
        // the live checks are stored too: no wristband paired yet
        assertEquals("unknown", stored("PAIRING"));

        // Continue opens the first step, the intro carousel; paging it to its end finishes it
        welcome.findViewById(R.id.cta_button).performClick();
        // Steps are started for a result, which is how their outcome gets back to the checklist.
        ShadowActivity.IntentForResult step = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(RichContentCarouselActivity.class.getName(), step.intent.getComponent().getClassName());
        Activity carousel = Robolectric.buildActivity(RichContentCarouselActivity.class, step.intent).setup().get();
        // At most 20 taps on next, so a carousel that never finishes ends the loop instead of
        // spinning.
        for (int i = 0; i < 20 && !carousel.isFinishing(); i++) {
            carousel.findViewById(R.id.item_next_section_label).performClick();
        }
        // Passes the carousel's result back to the checklist; this delivery is what marks
        // LEARN_ALERT_SYSTEM done.
        shadowOf(welcome).receiveResult(step.intent, shadowOf(carousel).getResultCode(), shadowOf(carousel).getResultIntent());
        SignedIn.idleUntil(() -> "done".equals(stored("LEARN_ALERT_SYSTEM")));
        // and the checklist goes on with the next pending step, the location permission
        assertEquals(AskLocationActivity.class.getName(), shadowOf(welcome).getNextStartedActivityForResult().intent.getComponent().getClassName());

        String paid = "onboarding-checklist-paid@example.com";
        SignedIn.account(paid);
        // With an active subscription, the same checklist grows from four to seven steps.
        SignedIn.backend().setSubscription(paid, "active", 3);
        SignedIn.as(paid);
        WelcomeActivity paidWelcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        SignedIn.idleUntil(() -> stepCount(paidWelcome) > 0);
        assertEquals(7, stepCount(paidWelcome));
    }

    /** A denied permission keeps the step open with an explanation; a granted one returns the step done. */
    @Test
    public void locationStepReturnsOnlyWhenGranted() throws Exception {
        // The welcome extra names the checklist step; the activity returns it unchanged in its
        // result intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskLocationActivity.class).putExtra("welcome", "APP_PERMISSIONS");
        AskLocationActivity ask = Robolectric.buildActivity(AskLocationActivity.class, intent).setup().get();
        ask.findViewById(R.id.btn_to_next).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        // Calling onRequestPermissionsResult directly stands in for the system callback; a denial
        // keeps the activity open and shows a dialog.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(ask.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Granting in the shadow application first makes any permission check inside the activity
        // agree with the granted result passed next.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ask.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
        assertEquals("APP_PERMISSIONS", shadowOf(ask).getResultIntent().getStringExtra("welcome"));
    }

    /** "enable" in the explanation dialog, once granted, leaves location sharing on. */
    @Test
    public void enableFromExplanationKeepsLocationSharingOn() throws Exception {
        SignedIn.account("onboarding-location@example.com");
        SignedIn.as("onboarding-location@example.com");
        // Read before the screen opens, because the location preference is checked per user id.
        long user = SessionStore.getInstance().getUserId();
        AskLocationActivity ask = Robolectric.buildActivity(AskLocationActivity.class).setup().get();
        // This button opens the explanation dialog, whose link text must be the share-location
        // label.
        ask.findViewById(R.id.button_caption).performClick();
        TextView enable = ShadowDialog.getLatestDialog().findViewById(R.id.link_text);
        assertEquals(ask.getString(R.string.label_share_location), enable.getText().toString());
        enable.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Enabling from the dialog and then granting leaves the per-user location flag on.
        assertTrue(UserPreferences.getInstance().isLocationUserEnabled(user));
    }

    /** A learn carousel with a completion key, paged to its end outside the checklist, stores its step done. */
    @Test
    public void carouselWithCompletionKeyMarksItsStepDone() throws Exception {
        String email = "onboarding-carousel@example.com";
        SignedIn.account(email);
        SignedIn.as(email);
        // The factory takes the app's token manager; getConnectivityTutIntro supplies the Card
        // whose children are the carousel pages.
        LearnContentFactory content = new LearnContentFactory(((AlertApplication) RuntimeEnvironment.getApplication()).tokenManager);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RichContentCarouselActivity.class)
                .putExtra("content", content.getConnectivityTutIntro());
        Activity carousel = Robolectric.buildActivity(RichContentCarouselActivity.class, intent).setup().get();
        View next = carousel.findViewById(R.id.item_next_section_label);
        int pages = 0;
        // Because && short-circuits, pages is not incremented on the exiting check: a four-page
        // carousel finishes on the fourth tap and leaves pages at 4.
        while (!carousel.isFinishing() && pages++ < 20) {
            next.performClick();
        }
        // One tap per child page, so the carousel finishes exactly on its last page.
        assertEquals(content.getConnectivityTutIntro().getChildren().size(), pages);
        // No result is passed to a checklist here, so the carousel itself must have stored the
        // completion.
        assertEquals("done", stored("LEARN_HOW_CONNECTIVITY_WORKS"));
    }

    /** Paid plan: the first-caregiver step adds a caregiver through caregiver add, moves on to its summary and returns the step done. */
    @Test
    public void firstCaregiverStepAddsACaregiverAndReturns() throws Exception {
        String email = "onboarding-caregiver@example.com";
        SignedIn.account(email);
        SignedIn.backend().setSubscription(email, "active", 3);
        SignedIn.as(email);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaregiverOnboardActivity.class).putExtra("welcome", "ADD_CAREGIVER");
        CaregiverOnboardActivity onboard = Robolectric.buildActivity(CaregiverOnboardActivity.class, intent).setup().get();
        onboard.findViewById(R.id.btn_to_next).performClick();
        ShadowActivity.IntentForResult add = shadowOf(onboard).getNextStartedActivityForResult();
        assertEquals(CaregiverAddActivity.class.getName(), add.intent.getComponent().getClassName());

        CaregiverAddActivity addActivity = Robolectric.buildActivity(CaregiverAddActivity.class, add.intent).setup().get();
        // The add screen's first fragment is the edit form; its view model's caregiver model holds
        // the observable fields set below.
        EditCaregiverFragment edit = (EditCaregiverFragment) addActivity.getSupportFragmentManager().getFragments().get(0);
        CaregiverModel form = edit.viewModel.caregiverModel.get();
        form.alias.set("Carla Giver");
        form.email.set("carla@example.com");
        form.countryCode.set("GB");
        // The dial code is looked up from the same ISO code, so it matches the country field.
        form.dialCode.set(CountryPickerDialog.getDialCodeByIso("GB"));
        form.phoneNumber.set("7400123456");
        // Saves through the view model rather than a tap; the save is asynchronous, hence waiting
        // for the activity to finish.
        edit.viewModel.saveCaregiver();
        SignedIn.idleUntil(addActivity::isFinishing);
        assertEquals(1, SessionStore.getInstance().getUser().getEnabledCaregivers().size());

        // Delivering the add result moves the onboarding screen to its summary fragment, which
        // appears only after idling.
        shadowOf(onboard).receiveResult(add.intent, shadowOf(addActivity).getResultCode(), shadowOf(addActivity).getResultIntent());
        SignedIn.idleUntil(() -> summary(onboard) != null);
        // Next on the summary ends the step with RESULT_OK and the step name echoed back.
        summary(onboard).getView().findViewById(R.id.btn_to_next).performClick();
        assertTrue(onboard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(onboard).getResultCode());
        assertEquals("ADD_CAREGIVER", shadowOf(onboard).getResultIntent().getStringExtra("welcome"));
    }

    /**
     * The weekly alarm publishes the reminder only when the checklist was last seen in an
     * earlier week, and keeps it (sticky) until it is shown: the keep-alive service, started after
     * it, notifies; the main screen, when open, asks; both open the checklist.
     */
    @Test
    public void weeklyAlarmRemindsToFinishSetup() throws Exception {
        String email = "onboarding-reminder@example.com";
        SignedIn.account(email);
        SignedIn.as(email);
        Context app = RuntimeEnvironment.getApplication();
        long userId = SessionStore.getInstance().getUserId();
        // The checklist was last seen just now, in the current week, so the alarm must post no
        // reminder event.
        UserPreferences.getInstance().setLastWelcome(userId, System.currentTimeMillis());
        fireReminderAlarm(app);
        assertEquals(null, EventBus.getDefault().getStickyEvent(OnboardingEvent.class));

        // Eight days back is always an earlier week, so this alarm posts the sticky reminder
        // event.
        UserPreferences.getInstance().setLastWelcome(userId, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8));
        fireReminderAlarm(app);
        // The service is created only after the alarm, so its notification can only come from the
        // kept sticky event.
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).create().get();
        // Waits for the notification with this id; its content intent must open the welcome
        // checklist.
        SignedIn.idleUntil(() -> notification(app, 963783) != null);
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(notification(app, 963783).getNotification().contentIntent).getSavedIntent().getComponent().getClassName());

        // a week later, with the main screen open
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same eight-day gap is set again, so this alarm qualifies whatever the first reminder
        // left stored.
        UserPreferences.getInstance().setLastWelcome(userId, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8));
        fireReminderAlarm(app);
        // With the main screen open, the reminder appears as a dialog instead.
        SignedIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog reminder = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.onboard_reminder_title), ((TextView) reminder.findViewById(R.id.title)).getText().toString());
        reminder.findViewById(R.id.btn_yes).performClick();
        // Skips started intents that have no component until one names an activity; a null ends
        // the loop and fails at the next line.
        Intent opened;
        do {
            opened = shadowOf(main).getNextStartedActivity();
        } while (opened != null && opened.getComponent() == null);
        assertEquals(WelcomeActivity.class.getName(), opened.getComponent().getClassName());
        // Acting on the dialog removes the sticky event, so no later subscriber sees the reminder
        // again.
        assertEquals(null, EventBus.getDefault().getStickyEvent(OnboardingEvent.class));
        // Destroys the service this test built itself.
        service.onDestroy();
    }

    private static void fireReminderAlarm(Context app) {
        // Delivers the alarm straight to the receiver with an explicit intent instead of going
        // through the alarm system.
        new WelcomeReminderReceiver().onReceive(app, new Intent(app, WelcomeReminderReceiver.class));
    }

    private static int stepCount(Activity welcome) {
        RecyclerView steps = find(welcome.getWindow().getDecorView(), RecyclerView.class);
        // Zero while the list or its adapter is missing, so idleUntil conditions can poll before
        // layout.
        return steps == null || steps.getAdapter() == null ? 0 : steps.getAdapter().getItemCount();
    }

    /** The step's state in the Cognito Sync dataset "alert". */
    private static String stored(String step) {
        try {
            // Linear scan of every record for the key; null when the step was never stored.
            for (Record record : IdentityManager.getInstance().getSyncManager().openOrCreateDataset("alert").getAllRecords()) {
                if (record.getKey().equals(step)) return record.getValue();
            }
            return null;
        } catch (Exception e) {
            // Any dataset failure becomes an AssertionError carrying the cause, so the test fails
            // rather than reading a missing state.
            throw new AssertionError(e);
        }
    }

    private static StatusBarNotification notification(Context app, int id) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Searches the active notifications by id; null when none matches yet.
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            if (n.getId() == id) return n;
        }
        return null;
    }


    private static Fragment summary(CaregiverOnboardActivity onboard) {
        for (Fragment f : onboard.getSupportFragmentManager().getFragments()) {
            // Only a summary fragment that is menu-visible and has a view counts; null until the
            // onboarding has switched to it.
            if (f instanceof CaregiverSummaryFragment && f.isMenuVisible() && f.getView() != null) return f;
        }
        return null;
    }
}
