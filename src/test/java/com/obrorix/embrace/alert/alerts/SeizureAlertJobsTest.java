package com.obrorix.embrace.alert.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.obrorix.embrace.alert.AlertApplication;
import com.obrorix.embrace.alert.SignedIn;
import com.obrorix.embrace.alert.StartExample;
import com.obrorix.embrace.alert.receiver.OfflineSeizureChecker;
import com.obrorix.embrace.alert.service.KeepAliveService;
import com.obrorix.embrace.alert.ui.activity.AlertDetectedActivity;
import com.obrorix.embrace.alert.ui.activity.AlertLogActivity;
import com.obrorix.embrace.alert.ui.activity.LocationActivity;
import com.obrorix.embrace.alert.ui.activity.MainActivity;
import com.obrorix.embrace.alert.ui.activity.PremiumActivity;
import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.viewmodel.AlertHistoryViewModel;
import com.obrorix.embrace.alert.viewmodel.AlertLogViewModel;
import com.obrorix.lib.datamodel.Caregiver;
import com.obrorix.lib.datamodel.Phone;
import com.obrorix.lib.datamodel.alert.AlertStatus;
import com.obrorix.lib.datamodel.events.DeviceEvent;
import com.obrorix.lib.datamodel.events.Seizure;
import com.obrorix.lib.datamodel.subscription.SubscriptionState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.AlertProviderServer;
import standin.StandInServers;
import unnamed.AlertHistoryFragment;
import unnamed.AlertState;
import unnamed.AppModule;
import unnamed.EmbraceUrls;
import unnamed.ConfirmNumberDialog;
import unnamed.SeizureAlertManager;
import unnamed.SessionStore;
import unnamed.UserPreferences;
import unnamed.wearable.Wearable;

/**
 * Seizure alerts from the wearable (paid and unpaid), their cancel, caregiver
 * confirmations, the test alert, the offline check, history, the alert log and its location.
 */
@RunWith(StartExample.Host.class)
public class SeizureAlertJobsTest {
    private static final String CAREGIVER_PHONE = "+441632960001";

    /** Paid: countdown notification and alert screen, then the caregiver is called and texted. */
    @Test
    public void paidAlertCallsAndTextsTheCaregiversAndRecordsTheEvent() throws Exception {
        KeepAliveService service = signedInWithCaregiver("alert-paid@example.com", true);

        Wearable.get().alarm();
        runUntil(() -> notification(963789) != null);
        Intent started = startedActivity();
        assertEquals(AlertDetectedActivity.class.getName(), started.getComponent().getClassName());
        AlertDetectedActivity screen = Robolectric.buildActivity(AlertDetectedActivity.class, started).setup().get();
        // the title heads the screen, the message below it
        SignedIn.idleUntil(() -> withText(screen, "Alert detected") != null);
        android.view.View title = withText(screen, "Alert detected");
        assertEquals(0, ((android.view.ViewGroup) title.getParent()).indexOfChild(title));

        // the wearable confirms as the countdown ends: nothing is sent while it shows time left
        runUntil(() -> deliveriesTo(CAREGIVER_PHONE).size() >= 2 && lastEvent() != null);
        assertEquals(0, screen.viewModel.countdownSeconds.get());
        assertEquals("[call embrace-seizure/104, message embrace-seizure/201]", sent(CAREGIVER_PHONE));
        assertEquals(1, lastEvent().getAlertStatus().getReason());
        SignedIn.idleUntil(() -> notification(963780) != null);
        assertEquals("Alert sent", title(963780));
        service.onDestroy();
    }

    /** Unpaid: no countdown, no call or text, the event is recorded as "no active subscription". */
    @Test
    public void unpaidAlertIsRecordedWithoutCallingAnyone() throws Exception {
        KeepAliveService service = signedInWithCaregiver("alert-unpaid@example.com", false);

        Wearable.get().alarm();
        runUntil(() -> lastEvent() != null);
        assertNull(notification(963789));
        assertEquals(-8, lastEvent().getAlertStatus().getReason());
        assertTrue(deliveriesTo(CAREGIVER_PHONE).isEmpty());
        service.onDestroy();
    }

    /**
     * "I'm OK" in the countdown discards the alarm on the wearable (event reason -7); after
     * the alert went out it texts the caregivers the false alarm and closes the alert.
     */
    @Test
    public void imOkDiscardsOnTheWearableOrTextsTheFalseAlarm() throws Exception {
        KeepAliveService service = signedInWithCaregiver("alert-imok@example.com", true);
        SeizureAlertManager alerts = service.bondListeners;

        Wearable.get().alarm();
        runUntil(() -> alerts.getCurrentAlert() != null);
        AlertDetectedActivity screen = Robolectric.buildActivity(AlertDetectedActivity.class).setup().get();
        // the countdown's button says what it does, on the screen
        SignedIn.idleUntil(() -> onScreen(withText(screen, "Cancel alert")));
        withText(screen, "Cancel alert").performClick();
        runUntil(() -> !Wearable.get().isAlarming() && lastEvent() != null);
        assertEquals(-7, lastEvent().getAlertStatus().getReason());
        SignedIn.idleUntil(() -> title(963787) != null);
        assertEquals("Alert turned off", title(963787));

        // a new alarm, a second later (the app takes one alert per detection time)
        Thread.sleep(1100);
        Wearable.get().alarm();
        runUntil(() -> deliveriesTo(CAREGIVER_PHONE).size() >= 2
                && alerts.getCurrentAlert() != null && alerts.getCurrentAlert().getStatus() == AlertState.SENT);
        AlertDetectedActivity sent = Robolectric.buildActivity(AlertDetectedActivity.class).setup().get();
        assertTrue(sent.viewModel.sentVisible.get());
        SignedIn.idleUntil(() -> onScreen(withText(sent, "I'm OK")));
        withText(sent, "I'm OK").performClick();
        SignedIn.idleUntil(() -> deliveriesTo(CAREGIVER_PHONE).size() >= 3);
        assertTrue(sent(CAREGIVER_PHONE).contains("message embrace-seizure/206"));
        SignedIn.idleUntil(() -> alerts.getCurrentAlert() == null);
        assertEquals("False alarm sent", title(963787));
        service.onDestroy();
    }

    /** A caregiver who answers and confirms shows as a notification naming them. */
    @Test
    public void caregiverConfirmationShowsAsANotification() throws Exception {
        KeepAliveService service = signedInWithCaregiver("alert-ack@example.com", true);
        Wearable.get().alarm();
        runUntil(() -> deliveriesTo(CAREGIVER_PHONE).size() >= 2 && lastEvent() != null);

        assertTrue(provider().acknowledge(CAREGIVER_PHONE));
        // the app asks the backend every 20 s
        long call = 0;
        for (AlertProviderServer.Delivery d : deliveriesTo(CAREGIVER_PHONE)) if (d.isCall()) call = d.id;
        for (int i = 0; i < 150 && notification((int) call) == null; i++) {
            run(Duration.ofMillis(250));
            Thread.sleep(200);
        }
        StatusBarNotification confirmed = notification((int) call);
        assertNotNull(confirmed);
        assertTrue(String.valueOf(confirmed.getNotification().extras.getCharSequence("android.text")).contains("Casey"));
        service.onDestroy();
    }

    /** A test alert to the user's own number goes through the wearable's simulate command. */
    @Test
    public void testAlertToOwnNumberIsSentWithTheTestTemplate() throws Exception {
        String email = "alert-test@example.com";
        KeepAliveService service = signedInWithCaregiver(email, true);
        Phone phone = new Phone();
        phone.setPhone("+441632960099");
        phone.setCountryCode("GB");
        app().embraceApiInterface.postPhone(SessionStore.getInstance().getJwtToken(), phone).blockingFirst();
        SignedIn.as(email);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConfirmNumberDialog dialog = new ConfirmNumberDialog();
        dialog.show(main.getSupportFragmentManager(), "");
        runUntil(dialog::isResumed);
        dialog.sendSeizureAlert();
        // the wearable alarms and the app shows the alert screen, without the countdown notification
        runUntil(() -> {
            Intent screen = startedActivity();
            return screen != null && AlertDetectedActivity.class.getName().equals(screen.getComponent().getClassName());
        });
        assertTrue(Wearable.get().isAlarming());
        assertNull(notification(963789));

        runUntil(() -> deliveriesTo("+441632960099").size() >= 2);
        assertEquals("[call embrace-seizure-test/104, message embrace-seizure-test/201]", sent("+441632960099"));
        assertTrue(deliveriesTo(CAREGIVER_PHONE).isEmpty());
        service.onDestroy();
    }

    /** An alert recorded while the backend cannot be reached is posted by the offline checker. */
    @Test
    public void eventKeptOfflineIsPostedWhenTheCheckerRuns() throws Exception {
        KeepAliveService service = signedInWithCaregiver("alert-offline@example.com", false);
        try {
            SignedIn.backend().setReachable(false);
            Wearable.get().alarm();
            runUntil(() -> !offlineRows().isEmpty());
        } finally {
            SignedIn.backend().setReachable(true);
        }
        assertNull(lastEvent());

        // the checker's alarm
        new OfflineSeizureChecker().onReceive(app(), new Intent(app(), OfflineSeizureChecker.class));
        SignedIn.idleUntil(() -> lastEvent() != null);
        assertEquals(-8, lastEvent().getAlertStatus().getReason());
        SignedIn.idleUntil(() -> offlineRows().isEmpty());
        service.onDestroy();
    }

    /**
     * The history tab lists the last 7 days' events in its Open and Reviewed tabs (those
     * stopped by the plan left out); without the clinical-trial agreement it is blocked, unloaded.
     */
    @Test
    public void historyListsOpenAndReviewedAlertsUnlessBlocked() throws Exception {
        signIn("alert-history@example.com");
        postEvent(1, false, null);
        postEvent(-7, true, null);
        postEvent(-8, false, null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectPage(3);
        // each tab: the "Today" header and its alert
        SignedIn.idleUntil(() -> listSizes(main.getWindow().getDecorView(), new ArrayList<>()).equals(java.util.Arrays.asList(2, 2)));

        SessionStore.getInstance().getUser().setClinicalTrial(false);
        AlertHistoryViewModel blocked = new AlertHistoryViewModel(app().tokenManager, app().embraceApiInterface, app().dataStore);
        blocked.loadHistory();
        assertTrue(blocked.needsTrialAgreement.get());
        assertTrue(blocked.showEmptyState.get());
        assertFalse(blocked.loading.get());
    }

    /** Duration, false-positive flag and note of an alert are saved to the backend. */
    @Test
    public void alertLogSavesDurationFalsePositiveAndNote() throws Exception {
        signIn("alert-log@example.com");
        postEvent(1, false, null);
        AlertLogViewModel log = new AlertLogViewModel(app().tokenManager, app().embraceApiInterface, app().dataStore);
        log.setEvent(lastEvent());

        log.updateDuration(135);
        SignedIn.idleUntil(() -> "2 minutes and 15 seconds".equals(log.durationText.get()));
        log.toggleFalsePositive();
        SignedIn.idleUntil(() -> lastEvent().getSeizure().isFalsePositive());
        log.updateNote("after lunch");
        SignedIn.idleUntil(() -> "after lunch".equals(log.noteText.get()));

        Seizure saved = lastEvent().getSeizure();
        assertEquals(Integer.valueOf(135), saved.getDuration());
        assertEquals("after lunch", saved.getNote());
    }

    /**
     * With the seizure:gps scope an alert carries the phone's location, given as the start
     * host gives it; the alert log opened from its history row shows the map, whose tap opens the
     * location screen at the alert's place.
     */
    @Test
    public void alertLocationOpensFullScreen() throws Exception {
        String email = "alert-location@example.com";
        KeepAliveService service = signedInWithCaregiver(email, true);
        SignedIn.backend().setSubscription(email, "active", 3, "seizure:alert", "caregiver:active:5", "seizure:gps");
        signInAgain(email);
        // location allowed in the onboarding
        UserPreferences.getInstance().setLocationUserEnabled(SessionStore.getInstance().getUserId(), true);
        shadowOf((Application) app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        StartExample.location(51.5, -0.12);

        Wearable.get().alarm();
        runUntil(() -> lastEvent() != null && lastEvent().getSeizure().getLocationLatitude() != null);
        service.onDestroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectPage(3);
        String today = java.text.DateFormat.getDateInstance().format(new Date());
        SignedIn.idleUntil(() -> row(main.getWindow().getDecorView(), today) != null);
        startedActivity();
        row(main.getWindow().getDecorView(), today).performClick();
        Intent open = startedActivity();
        assertEquals(AlertLogActivity.class.getName(), open.getComponent().getClassName());
        AlertLogActivity log = Robolectric.buildActivity(AlertLogActivity.class, open).setup().get();
        android.view.View map = find(log.getWindow().getDecorView(), com.google.android.gms.maps.MapView.class);
        SignedIn.idleUntil(() -> String.valueOf(map.getContentDescription()).contains("marker at"));
        // the rows carry their labels
        assertNotNull(withText(log, log.getString(R.string.label_location_accuracy)));
        assertNotNull(withText(log, log.getString(R.string.label_high_sensitivity)));

        map.performClick();
        Intent location = startedActivity();
        assertEquals(LocationActivity.class.getName(), location.getComponent().getClassName());
        assertEquals(51.5, location.getDoubleExtra("LAT", 0), 1e-6);
        LocationActivity place = Robolectric.buildActivity(LocationActivity.class, location).setup().get();
        // its info button: the location tooltip's icon, title and text
        shadowOf(place).clickMenuItem(R.id.menu_info);
        SignedIn.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.view.View tooltip = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(((android.widget.ImageView) find(tooltip, android.widget.ImageView.class)).getDrawable());
        for (int text : new int[] {R.string.alrt_tooltip_location_title, R.string.alrt_tooltip_location_body}) {
            ArrayList<android.view.View> found = new ArrayList<>();
            tooltip.findViewsWithText(found, place.getString(text), android.view.View.FIND_VIEWS_WITH_TEXT);
            assertFalse(place.getString(text), found.isEmpty());
        }
    }

    /** A fix too coarse to send as is: the alert goes out with it, and the better fix that follows replaces it. */
    @Test
    public void coarseLocationIsRefinedByTheNextFix() throws Exception {
        String email = "alert-refine@example.com";
        KeepAliveService service = signedInWithCaregiver(email, true);
        SignedIn.backend().setSubscription(email, "active", 3, "seizure:alert", "caregiver:active:5", "seizure:gps");
        signInAgain(email);
        UserPreferences.getInstance().setLocationUserEnabled(SessionStore.getInstance().getUserId(), true);
        shadowOf((Application) app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        StartExample.location(51.5, -0.12, 500);

        Wearable.get().alarm();
        runUntil(() -> lastEvent() != null && Integer.valueOf(500).equals(lastEvent().getSeizure().getLocationAccuracy()));
        StartExample.location(51.6, -0.13, 10);
        runUntil(() -> Integer.valueOf(10).equals(lastEvent().getSeizure().getLocationAccuracy()));
        assertEquals(51.6, lastEvent().getSeizure().getLocationLatitude(), 1e-6);
        service.onDestroy();
    }

    /**
     * The report prompt opens the plans page without a paid plan, and the seizure report
     * with a plan that exports reports.
     */
    @Test
    public void reportPromptFollowsThePlan() throws Exception {
        String email = "alert-report@example.com";
        signIn(email);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectPage(3);
        runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_base) instanceof AlertHistoryFragment);
        AlertHistoryFragment history = (AlertHistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_base);
        AlertHistoryViewModel prompt = new AlertHistoryViewModel(app().tokenManager, app().embraceApiInterface, app().dataStore);
        prompt.attachView(history);
        startedActivity();

        prompt.loadHistory();
        prompt.showExportPrompt();
        assertEquals(PremiumActivity.class.getName(), startedActivity().getComponent().getClassName());

        SignedIn.backend().setSubscription(email, "active", 3, "seizure:alert", "report:export");
        signInAgain(email);
        // the plan as the keep-alive service's subscription sync stores it from the token
        UserPreferences.getInstance().setCurrentPlan(SessionStore.getInstance().getUserId(),
                new SubscriptionState.Builder().subscriptions(app().tokenManager.getPermissions()).build());
        prompt.loadHistory();
        prompt.showExportPrompt();
        Intent report = startedActivity();
        assertEquals(Intent.ACTION_VIEW, report.getAction());
        assertEquals(EmbraceUrls.seizuresReportUrl, report.getDataString());
        prompt.clearData();
    }

    // ---- helpers

    /**
     * A signed-in account (paid with the alert scopes, or unpaid) with one caregiver who gets
     * phone alerts, the stand-in wearable paired, and the keep-alive service running as home
     * starts it.
     */
    static KeepAliveService signedInWithCaregiver(String email, boolean paid) throws Exception {
        SignedIn.account(email);
        if (paid) SignedIn.backend().setSubscription(email, "active", 3, "seizure:alert", "caregiver:active:5");
        SignedIn.as(email);
        Caregiver caregiver = new Caregiver();
        caregiver.setAlias("Casey");
        caregiver.setPhone(CAREGIVER_PHONE);
        caregiver.setPhoneAlert(true);
        app().embraceApiInterface.postCaregiver(SessionStore.getInstance().getJwtToken(), caregiver).blockingFirst();
        SignedIn.as(email);
        // as the login screen does once signed in: the plan's scopes from the new token
        app().tokenManager.loadToken();
        UserPreferences.getInstance().setPairedEmbrace(Wearable.get().getMacAddress());
        // the phone's Bluetooth is on
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).create().startCommand(0, 1).get();
        runUntil(() -> Wearable.get().isConnected() && service.deviceManager.getEmbraceInfo().isCalibrated());
        return service;
    }

    static void signIn(String email) throws Exception {
        SignedIn.account(email);
        signInAgain(email);
    }

    static void signInAgain(String email) throws Exception {
        SignedIn.as(email);
        // as the login screen does once signed in: the plan's scopes from the new token
        app().tokenManager.loadToken();
    }

    /** An event of the signed-in user on the backend, with a seizure that started now. */
    static void postEvent(int reason, boolean falsePositive, double[] location) {
        long userId = SessionStore.getInstance().getUserId();
        Seizure seizure = new Seizure();
        seizure.setStartedAt(new Date());
        seizure.setReceivedAt(new Date());
        seizure.setFalsePositive(falsePositive);
        if (location != null) {
            seizure.setLocationLatitude(location[0]);
            seizure.setLocationLongitude(location[1]);
            seizure.setLocationAccuracy((int) location[2]);
        }
        DeviceEvent event = new DeviceEvent(0, userId, 0, System.currentTimeMillis() / 1000, 1, null, null, (byte) 1,
                null, seizure, null, new AlertStatus(0, userId, reason, null, null), null, null);
        app().embraceApiInterface.postDeviceEvent(SessionStore.getInstance().getJwtToken(), userId, event).blockingFirst();
    }

    /** The alert records the app keeps on the phone for the signed-in user. */
    static List<?> offlineRows() {
        long userId = SessionStore.getInstance().getUserId();
        try {
            return java.util.concurrent.Executors.newSingleThreadExecutor().submit(() ->
                    new AppModule().provideOfflineDatabase(app()).getSecondaryDao().findByUserId(userId)).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The item counts of the lists on screen, in view order. */
    static List<Integer> listSizes(android.view.View v, List<Integer> sizes) {
        if (v instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView.Adapter<?> adapter = ((android.support.v7.widget.RecyclerView) v).getAdapter();
            sizes.add(adapter == null ? 0 : adapter.getItemCount());
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) listSizes(((android.view.ViewGroup) v).getChildAt(i), sizes);
        }
        return sizes;
    }

    /** Lets real and looper time pass (the app's timers run on both) until the condition holds, at most this many seconds. */
    /** The row of a list on screen that shows this text (a history row shows its alert's date). */
    static android.view.View row(android.view.View v, String text) {
        if (v.getParent() instanceof android.support.v7.widget.RecyclerView && shows(v, text)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = row(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean shows(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) v).getText()))) return true;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    static android.view.View find(android.view.View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view on the screen that shows this text. */
    static android.view.View withText(android.app.Activity screen, String text) {
        ArrayList<android.view.View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The view is shown and lies within the screen (320 x 470 dp). */
    static boolean onScreen(android.view.View v) {
        if (v == null || !v.isShown() || v.getHeight() == 0) return false;
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        android.view.View screen = v.getRootView();
        return at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= screen.getWidth() && at[1] + v.getHeight() <= screen.getHeight();
    }

    static String title(int notification) {
        return String.valueOf(notification(notification).getNotification().extras.getCharSequence("android.title"));
    }

    static AlertApplication app() {
        return (AlertApplication) RuntimeEnvironment.getApplication();
    }

    static void run(Duration d) throws InterruptedException {
        for (long t = 0; t < d.toMillis(); t += 250) {
            ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Lets the main looper's time pass (the app's and the wearable's timers) until the condition holds, at most a minute. */
    static void runUntil(SignedIn.Condition condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; !condition.met(); run(Duration.ofMillis(250))) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
        }
    }

    static StatusBarNotification notification(int id) {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            if (n.getId() == id) return n;
        }
        return null;
    }

    static Intent startedActivity() {
        Intent last = null;
        for (Intent i; (i = shadowOf((Application) app()).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    static AlertProviderServer provider() {
        try {
            return StandInServers.start().alertProvider;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What went to this number: "kind template/type" of each call and message, sorted. */
    static String sent(String phone) {
        List<String> list = new ArrayList<>();
        for (AlertProviderServer.Delivery d : deliveriesTo(phone)) list.add(d.kind + " " + d.template + "/" + d.type);
        java.util.Collections.sort(list);
        return list.toString();
    }

    static List<AlertProviderServer.Delivery> deliveriesTo(String phone) {
        List<AlertProviderServer.Delivery> list = new ArrayList<>();
        for (AlertProviderServer.Delivery d : provider().getDeliveries()) {
            if (d.phoneNumber.equals(phone) && d.userId == SessionStore.getInstance().getUserId()) list.add(d);
        }
        return list;
    }

    /** The signed-in user's latest device event on the backend, through the app's API. */
    static DeviceEvent lastEvent() {
        long now = System.currentTimeMillis() / 1000;
        List<DeviceEvent> events = app().embraceApiInterface.getDeviceEvents(SessionStore.getInstance().getJwtToken(),
                SessionStore.getInstance().getUserId(), now - 3600, now + 3600, 1).blockingFirst().getPayload();
        return events == null || events.isEmpty() ? null : events.get(events.size() - 1);
    }
}
