/*
 * Drives the app's firmware and app-update paths end to end under Robolectric. pairedAccount signs
 * in an account whose wearable is bonded and registered with the backend, and startService runs
 * the keep-alive service until that wearable reports a firmware version. Each test then acts
 * through the firmware screen, the VersionChecker receiver or MainActivity's dialogs. until is the
 * shared wait: it advances the main looper in 100 ms steps and sleeps briefly so background
 * threads can progress. Before each test a fresh temporary directory is put in the aws.local.dir
 * property, and release writes a configuration table into it.
 */
package com.obrorix.embrace.alert.firmware;

import static com.obrorix.embrace.alert.SignedIn.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrorix.embrace.alert.AlertApplication;
import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.SignedIn;
import com.obrorix.embrace.alert.StartExample;
import com.obrorix.embrace.alert.receiver.VersionChecker;
import com.obrorix.embrace.alert.service.KeepAliveService;
import com.obrorix.embrace.alert.ui.activity.FirmwareActivity;
import com.obrorix.embrace.alert.ui.activity.MainActivity;
import com.obrorix.embrace.alert.ui.activity.StartActivity;
import com.obrorix.embrace.alert.ui.fragment.FirmwareFragment;
import com.obrorix.lib.datamodel.request.DevicePairingRequest;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SessionStore;
import unnamed.UserPreferences;
import unnamed.wearable.Wearable;

/** Firmware update, background version check, end of life. */
@RunWith(StartExample.Host.class)
public class FirmwareJobsTest {
    /**
     * Created anew before each test, so a table that release wrote in one test is not in the next
     * test's directory.
     */
    private File awsDir;
    /**
     * Set only by startService and null in tests that never call it, which is why stopService
     * checks it.
     */
    private KeepAliveService service;

    @Before
    public void ownRemoteConfig() throws Exception {
        awsDir = Files.createTempDirectory("aws-local").toFile();
        // Points the property at the new directory; dropRemoteConfig clears the property after the
        // test, but the directory itself stays on disk.
        System.setProperty("aws.local.dir", awsDir.getPath());
    }

    @After
    public void dropRemoteConfig() {
        System.clearProperty("aws.local.dir");
    }

    /** As the app's process ends: its status runs would post over the next tests' notifications. */
    @After
    public void stopService() {
        if (service != null) service.onDestroy();
    }

    /** Two firmwares offered, the chosen one downloaded, sent by DFU, told to the backend. */
    @Test
    public void firmwareScreenSendsTheChosenFirmwareToTheWearable() throws Exception {
        // An unpaid account: serial FW23 and its address go both to the backend's device record
        // and to the wearable.
        pairedAccount("fw-update@example.com", "FW23", "EB:0A:00:00:02:23", false);
        JsonObject newer = firmware(3);
        // Lists FW23 under serialNumbers on firmware 0.34.3.
        newer.add("serialNumbers", serials("FW23"));
        // addFirmware stores the bytes as the image and returns the firmware's id, which the last
        // assertion compares with the device's current firmware id.
        long chosen = SignedIn.backend().addFirmware(newer, new byte[]{0, 34, 3, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        startService();

        FirmwareActivity activity = Robolectric.buildActivity(FirmwareActivity.class).setup().get();
        FirmwareFragment screen = (FirmwareFragment) activity.getSupportFragmentManager().findFragmentByTag("FirmwareFragment");
        // The choice dialog is added as a child fragment later, so the test waits for it before
        // reading index 0.
        until(() -> !screen.getChildFragmentManager().getFragments().isEmpty());
        DialogFragment choice = (DialogFragment) screen.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = find(choice.getDialog().getWindow().getDecorView(), RecyclerView.class);
        // A RecyclerView makes no view holders until it is measured and laid out; without these
        // two calls findViewHolderForAdapterPosition(0) returns null.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        // Picks the first entry; the version assertion below shows that it is the 0.34.3 build.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Waits for the view model's reviewEnabled flag before pressing the screen's button.
        until(() -> screen.viewModel.reviewEnabled.get());
        find(screen.getView(), Button.class).performClick();
        // finished has to turn true within the 90 s of looper time that until allows, covering the
        // download, the DFU transfer and the backend report.
        until(() -> screen.viewModel.finished.get());
        // The wearable now reports the version fields that firmware(3) set: 0, 34 and 3.
        assertEquals("0.34.3", Wearable.get().getFirmwareVersion());
        // Signs in again before reading the session's user, so the check sees the device record as
        // the backend now holds it.
        SignedIn.as("fw-update@example.com");
        assertEquals(chosen, SessionStore.getInstance().getUser().getDevices().get(0).getCurrentFirmwareId());
    }

    /** A wearable already on the newest firmware: no update is flagged or offered. */
    @Test
    public void upToDateWearableGetsNoUpdate() throws Exception {
        pairedAccount("fw-current@example.com", "FW26", "EB:0A:00:00:02:26", false);
        // Set before startService, so the version read on connecting is 0.34.2.
        Wearable.get().setFirmwareVersion(0, 34, 2);
        startService();
        // Runs the alarm's receiver directly with an explicit intent for it.
        new VersionChecker().onReceive(app(), new Intent(app(), VersionChecker.class));

        FirmwareFragment screen = (FirmwareFragment) Robolectric.buildActivity(FirmwareActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentByTag("FirmwareFragment");
        until(() -> screen.viewModel.finished.get());
        assertEquals(R.string.title_no_updates, screen.viewModel.title.get());
        // Neither the firmware flag in preferences nor notification 963782, which the next test
        // shows carries the firmware-available title, may be set.
        assertTrue(!UserPreferences.getInstance().isNewFirmware() && !notified(963782));
    }

    /**
     * The alarm's check flags newer firmware and a newer app build; the paid home, its status
     * walkthrough done (the only place that marks it), offers the firmware, then the app update.
     */
    @Test
    public void versionCheckAnnouncesNewerFirmwareAndAppBuild() throws Exception {
        // Writes a build released today into the configuration table before any check runs.
        release(0);
        pairedAccount("fw-check@example.com", "FW24", "EB:0A:00:00:02:24", true);
        startService();
        // the alarm: each check loads the remote config for the next one
        new VersionChecker().onReceive(app(), new Intent(app(), VersionChecker.class));
        // getAndroidBuild turns non-null once the first check has stored the configured build;
        // only then can the second check find it newer.
        until(() -> UserPreferences.getInstance().getAndroidBuild() != null);
        new VersionChecker().onReceive(app(), new Intent(app(), VersionChecker.class));
        // Both notification ids must be posted before 963782's title is checked.
        until(() -> notified(963782) && notified(963781));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app().getString(R.string.dialog_firmware_available_title),
                String.valueOf(shadowOf(nm).getNotification(963782).extras.getCharSequence("android.title")));

        // Does what finishing the status walkthrough does for step 0, which the home needs before
        // it offers the updates.
        UserPreferences.getInstance().setOnboarded(SessionStore.getInstance().getUserId(), true, 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first dialog offers the firmware. Its positive button starts FirmwareActivity, and
        // the dialog shown after it is the forced app-update reminder.
        assertEquals(app().getString(R.string.new_firmware_title), text(R.id.title));
        button(R.string.new_firmware_positive).performClick();
        assertTrue(started(FirmwareActivity.class));
        assertEquals(app().getString(R.string.force_reminder_title), text(R.id.title));
    }

    /** Paid home: an app build 10 days old reminds with "later", 18 days without, 30 logs out. */
    @Test
    public void oldAppBuildRemindsThenInsistsThenLogsOut() throws Exception {
        // Paid, onboarded and with the newApp flag set; only the release age passed to
        // setNewAppDaysVersion changes between the three home launches.
        SignedIn.account("fw-eol@example.com");
        SignedIn.backend().setSubscription("fw-eol@example.com", "active", 3);
        SignedIn.as("fw-eol@example.com");
        UserPreferences.getInstance().setOnboarded(SessionStore.getInstance().getUserId(), true, 0);
        UserPreferences.getInstance().setNewApp(true);

        // Each setup builds a new MainActivity, which reads the age stored just before it.
        UserPreferences.getInstance().setNewAppDaysVersion(build(10));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(button(R.string.new_app_reminder_negative));

        UserPreferences.getInstance().setNewAppDaysVersion(build(18));
        Robolectric.buildActivity(MainActivity.class).setup();
        // At 18 days the message is the forced reminder and there is no "later" button; button
        // returns null when no shown view carries that label.
        assertEquals(app().getString(R.string.force_reminder_message), text(com.zendesk.sdk.R.id.message));
        assertNull(button(R.string.new_app_reminder_negative));

        UserPreferences.getInstance().setNewAppDaysVersion(build(30));
        Robolectric.buildActivity(MainActivity.class).setup();
        // At 30 days the session holds no user and StartActivity has been started.
        assertNull(SessionStore.getInstance().getUser());
        assertTrue(started(StartActivity.class));
    }

    // ---- helpers

    /**
     * A signed-in account (paid or unpaid) with its own wearable (the stand-in takes its serial and
     * address), bonded and registered with the backend as the pairing screen leaves it.
     */
    private static void pairedAccount(String email, String serial, String mac, boolean paid) throws Exception {
        JsonObject device = new JsonObject();
        device.addProperty("serialNumber", serial);
        // The backend stores the address without colons, so EB:0A:00:00:02:23 becomes
        // EB0A00000223; mcuId is built from the serial.
        device.addProperty("bluetoothAddress", mac.replace(":", ""));
        device.addProperty("mcuId", "mcu-" + serial);
        SignedIn.backend().addDevice(device);
        // The wearable answers with this serial and address and accepts a bond for that address
        // with the given bytes.
        Wearable.get().setSerial(serial).setMacAddress(mac).acceptBond(mac, "123456".getBytes());
        // Robolectric's adapter is switched on and the device marked bonded, so the app finds it
        // already paired.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).setBondState(BluetoothDevice.BOND_BONDED);
        SignedIn.account(email);
        // Only paid accounts get an active plan 3 subscription.
        if (paid) SignedIn.backend().setSubscription(email, "active", 3);
        SignedIn.as(email);
        // Links the serial to the user through the app's own API client; blockingFirst waits for
        // the reply, so the link exists before anything reads it.
        app().embraceApiInterface.postDevicePairing(SessionStore.getInstance().getJwtToken(),
                SessionStore.getInstance().getUserId(), new DevicePairingRequest(serial)).blockingFirst();
        // Signs in again after the pairing, so the session is loaded with the device already
        // linked.
        SignedIn.as(email);
        // as the login screen does after signing in
        app().tokenManager.loadToken();
        UserPreferences.getInstance().setPairedEmbrace(mac);
        UserPreferences.getInstance().setPairedEmbraceSerial(serial);
    }

    /** The keep-alive service, as home starts it: it connects the paired wearable, which reports. */
    private void startService() throws InterruptedException {
        // startCommand(0, 1) calls onStartCommand with no flags and start id 1.
        service = Robolectric.buildService(KeepAliveService.class).create().startCommand(0, 1).get();
        // A patch of 0 is taken to mean that no version has been reported yet, so a wearable truly
        // on patch 0 would make this wait time out.
        until(() -> service.deviceManager.getEmbraceInfo().getFirmwareVersion().getPatch() != 0);
    }

    /**
     * A firmware record 0.34.<build> in group 1, named W.
     */
    private static JsonObject firmware(int build) {
        JsonObject f = new JsonObject();
        f.addProperty("majorVersion", 0);
        f.addProperty("minorVersion", 34);
        f.addProperty("build", build);
        JsonObject group = new JsonObject();
        group.addProperty("id", 1);
        group.addProperty("name", "W");
        f.add("firmwareGroup", group);
        return f;
    }

    private static JsonArray serials(String serial) {
        JsonArray a = new JsonArray();
        a.add(serial);
        return a;
    }

    /** The app build (yyMMddNN) released that many days ago. */
    private static int build(int daysAgo) {
        // Takes the yyMMdd text of the day that many days back, appends 01 and parses it; eight
        // digits fit in an int, since the largest, 99123101, is below 2^31.
        return Integer.parseInt(LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("yyMMdd")) + "01");
    }

    /** The remote config announces a newer app build released that many days ago. */
    private void release(int daysAgo) throws Exception {
        // One JSON row keyed alert / ANDROID_BUILD under dynamodb/Configuration.json; mkdirs is
        // needed because the test's directory starts empty, and a second write replaces the file.
        File table = new File(awsDir, "dynamodb/Configuration.json");
        table.getParentFile().mkdirs();
        Files.write(table.toPath(), ("[{\"application\": \"alert\", \"key\": \"ANDROID_BUILD\", \"value\": \""
                + build(daysAgo) + "\"}]").getBytes());
    }

    private static AlertApplication app() {
        return (AlertApplication) RuntimeEnvironment.getApplication();
    }

    private static boolean notified(int id) {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks the id up in Robolectric's record of posted notifications.
        return shadowOf(nm).getNotification(id) != null;
    }

    private static boolean started(Class<?> activity) {
        // Drains the queue of started activities, so each call uses up what it reads. Intents
        // without a component are skipped, and a second call for the same activity returns false
        // unless it was started again.
        for (Intent i; (i = shadowOf((Application) app()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) return true;
        }
        return false;
    }

    /** Lets the app's background work and its timers run, up to 90 s of the main looper's clock. */
    private static void until(SignedIn.Condition condition) throws InterruptedException {
        // 900 rounds of 100 ms make the 90 s; the 10 ms sleep lets other threads run between
        // rounds.
        for (int i = 0; i < 900 && !condition.met(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Fails the test if the condition is still unmet after the last round.
        assertTrue(condition.met());
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails unless a dialog exists and is showing; text and button both rely on this.
        assertTrue(d != null && d.isShowing());
        return d;
    }

    private static String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /** The shown button of the open dialog with that label, or null. */
    private static TextView button(int label) {
        return withText(dialog().getWindow().getDecorView(), app().getString(label));
    }

    private static TextView withText(View v, String text) {
        // Hidden views and their children are skipped, so a hidden button yields null, as the
        // 18-day check expects.
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
