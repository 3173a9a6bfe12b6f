/*
 * Runs the app's Bluetooth pairing and device code under Robolectric against the Wearable class,
 * whose state the tests set and read, and the StandInServers backend. Each test builds a
 * PairingViewModel or a DeviceManager for the shared Wearable. It then waits in until, which
 * advances the main looper, and checks both sides. These are the stored pairing and registered
 * device, the DeviceState built from status packets, and the DataListener calls around an alarm.
 * They are also the files passed to an EmbraceStarter during log sync and the TransferState
 * sequence of a firmware update. setUp and tearDown reset the Wearable and clear its system
 * property between tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.obrorix.embrace.alert.viewmodel.PairingViewModel;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.device.Device;
import com.obrorix.lib.datamodel.device.Firmware;
import com.obrorix.lib.datamodel.request.LoginRequest;
import com.obrorix.lib.datamodel.response.LoginResponse;
import com.obrorix.lib.embrace.api.EmbraceApi;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.embrace.receiver.BondReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import standin.StandInServers;
import unnamed.wearable.Wearable;

/**
 * The app's own BLE code against the wearable stand-in: pairing (scan, serial from the
 * advertisement, bond with the app's PIN, registration with the backend stand-in), the device
 * state the app builds from the wearable's packets, an alarm the app discards, the log sync of
 * recorded sessions and a firmware update.
 */
@RunWith(RobolectricTestRunner.class)
// AlertApplication is not in the build yet (build-excludes.txt)
@Config(application = Application.class)
public class WearableLinkTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears the shared Wearable state an earlier test may have left.
        Wearable.reset();
        // Location permission and an enabled adapter are set on the Robolectric shadows before any
        // manager or scan is created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Both singletons are set up here because the code under test reaches them through
        // getInstance, as the bond receiver below does.
        UserPreferences.createInstance(app);
        SessionStore.init(app);
    }

    @After
    public void tearDown() {
        // The property is set by the four DeviceManager tests; clearing it keeps the next test
        // from inheriting it.
        System.clearProperty(Wearable.SETTING);
        Wearable.reset();
    }

    @Test
    public void pairingFindsTheWearableBondsWithThePinAndRegistersItsSerial() throws Exception {
        StandInServers servers = StandInServers.start();
        // a wearable the data file does not list, registered here
        Wearable wearable = Wearable.get().setSerial("1B7X").setMacAddress("EB:0B:00:00:00:07");
        JsonObject made = new JsonObject();
        made.addProperty("serialNumber", wearable.getSerial());
        // The backend gets the MAC without colons, EB0B00000007 for EB:0B:00:00:00:07, while the
        // app stores and is checked against the colon form.
        made.addProperty("bluetoothAddress", wearable.getMacAddress().replace(":", ""));
        made.addProperty("mcuId", "mcu-" + wearable.getSerial());
        // addDevice returns the id that SessionStore must hold once registration has finished.
        long deviceId = servers.backend.addDevice(made);
        // an account of its own: the servers keep running for the tests after this one
        JsonObject account = new JsonObject();
        account.addProperty("email", "wearable-link@example.com");
        account.addProperty("password", "wearable-password");
        servers.backend.addUser(account);

        // signed in as LoginHelper leaves it
        Field instance = EmbraceApi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the static instance so createService builds a service for this URL.
        instance.set(null, null);
        // No interceptor here; the API URL is read from the StandInServers.API_URL system
        // property.
        EmbraceApiInterface api = EmbraceApi.createService(new Configuration.Builder(System.getProperty(StandInServers.API_URL),
                "https://portal.app.example", false).withApp("Alert", "3.6.5", 18102515, "14").build());
        LoginResponse login = api.postLogin(new LoginRequest("wearable-link@example.com", "wearable-password")).blockingFirst();
        // The token is stored in header form, the same form the other tests put in SessionStore.
        SessionStore.getInstance().setJwtToken(TokenUtils.toBearerHeader(login.getPayload().getToken()));
        SessionStore.getInstance().setUser(login.getPayload().getUser());

        TokenManager tokens = new TokenManager(api);
        PairingViewModel pairing = new PairingViewModel(tokens, api, Wearable.client(app), new AnalyticsTrackerImpl(app, tokens));
        // as PairingFragment follows the bond
        BondReceiver bonds = new BondReceiver(app) {
            @Override
            public void onBonded(String address) {
                if (address.equals(UserPreferences.getInstance().getPairedEmbrace())) pairing.registerPairedDevice();
            }

            @Override
            public void onUnbonded(String address) {
                if (address.equals(UserPreferences.getInstance().getPairedEmbrace())) pairing.cancel();
            }
        };
        pairing.startScan();
        // the scan runs its 10 s, then bonding and registration follow
        for (long end = System.currentTimeMillis() + 25000; !pairing.paired.get() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Unregistered before the assertions so the receiver does not outlive the test, even when
        // one of them fails.
        bonds.unregister();

        // Checked on both ends: the stored address and serial, the bond on the Wearable and on the
        // phone's adapter, the id from addDevice, and the serial in the signed-in user's devices.
        assertTrue(pairing.paired.get());
        assertEquals(wearable.getMacAddress(), UserPreferences.getInstance().getPairedEmbrace());
        assertEquals(wearable.getSerial(), UserPreferences.getInstance().getPairedEmbraceSerial());
        assertTrue(wearable.isBonded());
        BluetoothDevice phoneSide = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(wearable.getMacAddress());
        assertEquals(BluetoothDevice.BOND_BONDED, phoneSide.getBondState());
        assertEquals(deviceId, SessionStore.getInstance().getDeviceId());
        List<String> serials = new ArrayList<>();
        for (Device device : SessionStore.getInstance().getUser().getDevices()) serials.add(device.getSerialNumber());
        assertTrue(serials.contains(wearable.getSerial()));
    }

    @Test
    public void statusPacketsShowInTheDeviceStateAndRestModeComesBackInIt() throws Exception {
        // Set before Wearable.get and the manager are created, as in every DeviceManager test
        // here.
        System.setProperty(Wearable.SETTING, "true");
        Wearable wearable = Wearable.get().setBatteryLevel(42).setCharging(true);
        String address = wearable.getMacAddress();
        // DiscardingStore takes any log-sync files and drops them, so only status handling matters
        // here.
        EmbraceManager manager = new DeviceManager(app, new DiscardingStore());
        manager.connectDevice(address);
        // Waits for a status carrying the 42 set above, which also means the connection is up.
        until(() -> manager.getStatus(address).getBatteryPercent() == 42f);

        DeviceState state = manager.getStatus(address);
        assertEquals(ConnectionState.CONNECTED, state.getConnectionState());
        assertTrue(state.getStatusFlags().isEnabled());
        assertEquals(wearable.getSerial(), state.getName());
        assertEquals(wearable.getFirmwareVersion(), state.getFirmwareVersion().toString());
        assertEquals(42f, state.getBatteryPercent(), 0f);
        assertTrue(state.hasStatus()); // charging
        assertFalse(state.getStatusFlags().isKindThree());

        manager.sendCommand(address, (byte) 0x03); // rest mode on, as MyEmbraceViewModel sends it
        // The flag can only come back in a later status packet, so the wait ends when isKindThree
        // turns true; the Wearable side is checked after.
        until(() -> manager.getStatus(address).getStatusFlags().isKindThree());
        assertTrue(wearable.isRestMode());

        // Changes on the Wearable reach the manager only through a later status: 12 percent and
        // hasStatus false.
        wearable.setBatteryLevel(12).setCharging(false);
        until(() -> manager.getStatus(address).getBatteryPercent() == 12f);
        assertEquals(12f, manager.getStatus(address).getBatteryPercent(), 0f);
        assertFalse(manager.getStatus(address).hasStatus());
        manager.start(); // closes every connection
    }

    @Test
    public void alarmReachesTheAlertListenerAndTheAppsDiscardEndsItBeforeConfirmation() throws Exception {
        System.setProperty(Wearable.SETTING, "true");
        Wearable wearable = Wearable.get();
        String address = wearable.getMacAddress();
        EmbraceManager manager = new DeviceManager(app, new DiscardingStore());
        manager.connectDevice(address);
        // Records each listener call as a string in arrival order, so the test checks both which
        // callbacks came and their sequence.
        List<String> calls = new ArrayList<>();
        // A one-element array, so the anonymous listener can write the detection time for the
        // discard check.
        long[] detected = new long[1];
        manager.setSensorConfig(address, new DataListener() {
            @Override
            public void onSensorData(String from, byte type, long eventTime, long receivedAt, int sensitivity) {
                detected[0] = eventTime;
                calls.add("detected " + type);
            }

            @Override
            public void onEvent(String from, long eventTime, long receivedAt, int sensitivity) {
                // true when the discarded event carries the same time as the detection.
                calls.add("discarded " + (eventTime == detected[0]));
            }

            @Override
            public void onSensorBatch(String from, byte type, long eventTime, long receivedAt, int sensitivity) {
                calls.add("confirmed " + type);
            }
        });
        until(() -> manager.getStatus(address).getConnectionState() == ConnectionState.CONNECTED
                && manager.getStatus(address).getBatteryPercent() > 0); // its first status

        assertTrue(wearable.alarm());
        until(() -> !calls.isEmpty());
        // The first callback must be onSensorData with type 0x5B, which appears in the string as
        // 91.
        assertEquals("detected " + 0x5B, calls.get(0));
        // as AlertDetectedViewModel cancels it: the alert's type, time and sensitivity
        manager.sendCommandWithData(address, (byte) 0x5B, (int) detected[0], (byte) 1);
        // a confirmation would come only at the end of the wearable's countdown, while it alarms
        until(() -> calls.size() >= 2 && !wearable.isAlarming());

        // Exactly two calls, detection then discard with a matching time, and no onSensorBatch
        // confirmation.
        assertEquals(2, calls.size());
        assertEquals("discarded true", calls.get(1));
        assertFalse(wearable.isAlarming());
        manager.start();
    }

    @Test
    public void recordedSessionReachesTheStoreThroughTheLogSyncAndLeavesTheWearable() throws Exception {
        System.setProperty(Wearable.SETTING, "true");
        Wearable wearable = Wearable.get();
        List<EmbFile> stored = new ArrayList<>();
        // Collects the files handed over during log sync; the list is locked because files are
        // added on another thread while the test thread reads them.
        EmbraceManager manager = new DeviceManager(app, new EmbraceStarter() {
            @Override
            public void setObserver(EmbFile file) {
                synchronized (stored) {
                    stored.add(file);
                }
            }

            @Override
            public void init(Context context) {
            }
        });
        manager.connectDevice(wearable.getMacAddress());
        until(wearable::isRecording); // synced: the app has the wearable record
        // recordSession returns the number of files it produced, here 3 for 130.
        assertEquals(3, wearable.recordSession(130));
        // the app asks for a log sync every sixth status
        until(() -> wearable.getPendingFiles() == 0);
        // the app stores the files one after the other on this scheduler
        Completable.complete().subscribeOn(Schedulers.single()).blockingAwait();

        synchronized (stored) {
            // The three files form one session: start, middle, close, with counters one apart
            // (first plus 2 equals last) and the first's end time equal to the second's start
            // time.
            assertEquals(3, stored.size());
            assertTrue(stored.get(0).isStartSession());
            assertTrue(stored.get(2).isCloseSession());
            assertEquals(stored.get(0).getCounter() + 2, stored.get(2).getCounter());
            assertEquals(stored.get(0).getEndTimestamp(), stored.get(1).getStartTimestamp());
            assertEquals(wearable.getSerial(), stored.get(1).getSerial());
            assertEquals(wearable.getFirmwareVersion(), stored.get(1).getFirmware());
        }
        assertEquals(0, wearable.getPendingFiles());
        manager.start();
    }

    @Test
    public void firmwareUpdateRunsToItsEnd() throws Exception {
        System.setProperty(Wearable.SETTING, "true");
        String address = Wearable.get().getMacAddress();
        EmbraceManager manager = new DeviceManager(app, new DiscardingStore());
        manager.connectDevice(address);
        // The TransferState of each recorded packet, in order; only recordEventData fills it.
        List<TransferState> transfer = new ArrayList<>();
        manager.attachRecorder(address, new MetricsRecorder() {
            @Override
            public void recordEventData(String from, Packet packet) {
                transfer.add(packet.getSource());
            }

            @Override public void recordValue(String from, double value) { }
            @Override public void recordVector(String from, double x, double y, double z) { }
            @Override public void recordEvent(String from, ConnectionState event) { }
            @Override public void recordStatus(String from, DeviceState status) { }
            @Override public void recordFlag(String from, boolean flag) { }
            @Override public void recordRange(String from, double min, double max, double avg) { }
            @Override public void recordPoint(String from, double timestamp, double lat, double lon) { }
        });
        until(() -> manager.getStatus(address).getConnectionState() == ConnectionState.CONNECTED
                && manager.getStatus(address).getBatteryPercent() > 0); // its first status
        // 1000 zero bytes make the image; at 64 bytes a packet that is 15 full packets and one of
        // 40, the 16 PROGRESS entries checked below.
        File image = new File(app.getFilesDir(), "firmware.bin");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[1000]);
        }
        Firmware firmware = new Firmware();
        firmware.setLocalPath(image.getAbsolutePath());

        manager.updateFirmware(address, firmware);
        // Stops on ERROR too, so a failed transfer ends the wait early instead of running into the
        // one-minute timeout.
        until(() -> transfer.contains(TransferState.END) || transfer.contains(TransferState.ERROR));

        assertEquals(TransferState.START, transfer.get(0));
        assertEquals(16, Collections.frequency(transfer, TransferState.PROGRESS)); // 1000 bytes, 64 a packet
        assertEquals(TransferState.END, transfer.get(transfer.size() - 1));
        assertFalse(transfer.contains(TransferState.ERROR));
        // The connection stays up after the transfer.
        assertEquals(ConnectionState.CONNECTED, manager.getStatus(address).getConnectionState());
        manager.start();
    }

    /** Lets the main looper's time pass (the wearable's and the app's timers) until the condition holds, at most a minute. */
    private static void until(com.obrorix.embrace.alert.SignedIn.Condition condition) throws InterruptedException {
        // Checks the condition before each pass, so it returns at once when already met; otherwise
        // 100 ms of looper time pass, then 10 ms of real time.
        for (long end = System.currentTimeMillis() + 60000; !condition.met(); Thread.sleep(10)) {
            // The limit is wall-clock time, measured from the call, not looper time.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Log-sync files are not part of these tests. */
    private static class DiscardingStore implements EmbraceStarter {
        /**
         * Empty, so any file passed during a connection is dropped.
         */
        @Override
        public void setObserver(EmbFile file) {
        }

        @Override
        public void init(Context context) {
        }
    }
}
