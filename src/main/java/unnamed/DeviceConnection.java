/*
 * Manages one BLE link to the device at a fixed address. connect() subscribes to EventStream with
 * two subjects, one carrying outgoing frames and one signalling teardown, and handleEvent receives
 * the resulting events on the main thread. A StartEvent marks the link CONNECTED and builds a
 * fresh set of handler objects, each given this connection. Incoming notifications are then
 * dispatched by their first byte to those handlers. DeviceState is the shared record that the
 * handlers and listeners read. A per-connection single-thread scheduler runs the no-data timeout,
 * and a counter of status packets triggers periodic sync requests.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

import com.obrorix.lib.datamodel.device.Firmware;
import com.polidea.rxandroidble2.RxBleDevice;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import com.polidea.rxandroidble2.RxBleClient;

class DeviceConnection {
    /**
     * disconnect() emits true here before it disposes the subscription; the subject is handed to
     * EventStream.connect in connect().
     */
    private BehaviorSubject<Boolean> disconnectSignal = BehaviorSubject.create();
    /**
     * sendBytes pushes each outgoing frame into this subject, which connect() hands to
     * EventStream.connect together with the disconnect signal.
     */
    private BehaviorSubject<byte[]> writeSubject = BehaviorSubject.create();

    private RxBleClient connector;
    private Disposable connectionSubscription;

    private RxBleDevice bleDevice;
    private String address;
    private EmbraceManager manager;

    private EmbraceStarter settingsStore;
    private DeviceState deviceState;
    private MetricsRecorder listener;
    private DataListener dataListener;
    private EventListener config;
    /**
     * Only close() sets this. Once it is true, connect() returns at once, no timeout is armed or
     * acted on, and the sync counter stays at zero.
     */
    private boolean closed;

    private SyncController syncHandler;
    private DeviceInfoHandler deviceInfoHandler;
    private CommandHandler commandHandler;
    private StorageHandler storageHandler;
    private DfuController dfu;
    private SensorHandler sensorHandler;
    private LoggerHandler loggerHandler;
    /**
     * Blocks a second connect() while one is under way. Only onDisconnected clears it, so a new
     * connect needs a disconnect (or a stream failure) first.
     */
    private boolean connecting;
    private ChunkedTransfer chunkedTransfer;
    /**
     * Single thread owned by this connection, so onTimeout, and the disconnect it triggers, run on
     * this thread rather than the main thread.
     */
    private ScheduledExecutorService scheduler;
    private ScheduledFuture<?> timeoutTask;
    private DeviceSettings settings = new DeviceSettings();
    /**
     * Set by setActive(false) (DfuController does this when firmware is loaded) and by close(). It
     * suppresses sync requests and is cleared by initHandlers or setActive(true).
     */
    private boolean paused;

    //Sync
    private long syncCounter = 0;

    DeviceConnection(RxBleClient connector, String address, EmbraceStarter settingsStore, EmbraceManager manager) {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        this.connector = connector;
        this.manager = manager;
        deviceState = new DeviceState();
        this.address = address;
        this.settingsStore = settingsStore;
    }

    DeviceState getState() {
        return deviceState;
    }

    String getAddress() {
        return address;
    }

    void setListener(MetricsRecorder listener) {
        this.listener = listener;
    }

    void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    void clearListeners() {
        this.listener = null;
        this.dataListener = null;
    }

    /**
     * Listener calls are skipped while none is attached, for example after clearListeners.
     */
    void notifyListener(Packet packet) {
        if (listener != null) {
            listener.recordEventData(address, packet);
        }
    }

    void notifyStateChanged() {
        if (listener != null) {
            listener.recordStatus(address, deviceState);
            listener.recordEvent(address, deviceState.getConnectionState());
        }
    }

    public void connect() {
        // A closed connection cannot be reopened; DeviceManager.start clears closed connections,
        // and connectDevice then creates a new one.
        if (closed) return;
        if (connecting) return;

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth off the method returns before connecting is set, so a later connect() can
        // try again.
        if (!adapter.isEnabled()) {
            return;
        }

        connecting = true;
        Logger2.logInfo("connecting");

        // The device is looked up again on every attempt because disconnect() drops the previous
        // reference.
        bleDevice = connector.getBleDevice(address);
        // Events arrive on the Android main thread. Any error that ends the stream goes to
        // onConnectionFailure, which tears the link down like an explicit disconnect.
        connectionSubscription = EventStream.connect(bleDevice, disconnectSignal, writeSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleEvent, this::onConnectionFailure);
    }

    private void onConnectionFailure(Throwable throwable) throws Exception {
        Logger2.logWarning("onConnectionFailure " + (throwable.getMessage() != null ? throwable.getMessage() : ""));
        disconnect();
    }

    private void handleEvent(Event event) {
        // Independent if checks; each event matches at most one of these types.
        if (event instanceof StartEvent) {
            Logger2.logDebug("StartEvent");
            onConnected();
        }
        if (event instanceof MessageEvent) {
            MessageEvent me = (MessageEvent) event;
            Logger2.logDebug(me.message);
        }
        if (event instanceof OperationEvent) {
            OperationEvent me = (OperationEvent) event;
            switch (me.type) {
                case WRITE:
                    Logger2.logDebug("Write success");
                    break;
                case NOTIFY:
                    onDataReceived(me.data);
                    break;
            }
        }
        if (event instanceof ErrorEvent) {
            ErrorEvent ee = (ErrorEvent) event;

            String what = "";
            Throwable error = ee.error;
            // Only notification and connection errors end the link; read, write, indication and
            // MTU errors are logged and the link stays up.
            switch (ee.type) {
                case READ:
                    what = "Read error: " + error;
                    break;
                case WRITE:
                    what = "Write error: " + error;
                    break;
                case NOTIFY:
                    what = "Notifications error: " + error;
                    disconnect();
                    break;
                case INDICATE:
                    what = "Indications error: " + error;
                    break;
                case MTU:
                    what = "MTU error: " + error;
                    break;
                case CONNECTION:
                    what = "Connection error: " + error;
                    disconnect();
                    break;
            }
            Logger2.logInfo(what);
        }
    }


    public void disconnect() {
        Logger2.logInfo("disconnect");
        // State becomes DISCONNECTED and listeners are told before the stream is signalled and
        // disposed, so sendBytes already drops frames during teardown.
        onDisconnected();

        disconnectSignal.onNext(true);

        if (connectionSubscription != null && !connectionSubscription.isDisposed()) {
            connectionSubscription.dispose();
        }
        // The next connect() fetches a fresh device; deleteBondInformation needs this to be
        // non-null.
        bleDevice = null;
    }

    public void close() {
        closed = true;
        // Setting paused as well stops any further sync requests from scheduleSync or
        // checkSyncTimeout.
        paused = true;
        disconnect();
        Logger2.logInfo("close()");
    }

    private void onDisconnected() {
        // Clearing the flag is what lets connect() run again; the pending no-data timeout is
        // dropped so it cannot disconnect a later link.
        connecting = false;
        cancelTimeout();
        deviceState.setConnectionState(ConnectionState.DISCONNECTED);
        notifyStateChanged();
    }

    private void onConnected() {
        Logger2.logInfo("connected");
        deviceState.setConnectionState(ConnectionState.CONNECTED);
        notifyStateChanged();
        // Handlers are rebuilt on every connect, so state held in them does not survive a
        // reconnect. Before the first connect they are null, and loadFirmware, setSensorsEnabled
        // and requestRecording then do nothing.
        initHandlers();
    }

    private void initHandlers() {
        // A fresh link starts unpaused, even after a DFU or setActive(false) on the previous one.
        paused = false;
        syncHandler = new SyncController(this);
        dfu = new DfuController(this);

        commandHandler = new CommandHandler(this, settingsStore);
        storageHandler = new StorageHandler(this);
        sensorHandler = new SensorHandler(this);

        deviceInfoHandler = new DeviceInfoHandler(this);

        loggerHandler = new LoggerHandler(this);
    }

    LoggerHandler getLoggerHandler() {
        return loggerHandler;
    }

    DfuController getDfuController() {
        return dfu;
    }

    void sendBytes(byte[] data) {
        // Frames sent while DISCONNECTED are dropped without any result to the caller; every other
        // state, DFU included, passes them on.
        if (deviceState.getConnectionState() == ConnectionState.DISCONNECTED) return;

        writeSubject.onNext(data);
    }

    void sendOpcode(int opcode) {
        // Only the low byte of the opcode is kept, so 0xFF is sent as the single byte 0xFF.
        sendBytes(new byte[]{(byte) opcode});
    }

    private void onDataReceived(byte[] data) {
        if (data == null || data.length <= 0) return;
        // Masking gives the unsigned value, so a first byte of 0xFC compares as 252 rather than
        // -4.
        int opcode = data[0] & 0xFF;
        // Record-based packets skip the opcode and the byte after it; their fixed-size records
        // start at index 2.
        int firstByteIndex = 2;

        // every packet except 0xFB-0xFD restarts the no-data timeout
        if (opcode != 0xFC && opcode != 0xFD && opcode != 0xFB) {
            scheduleTimeout();
        }

        switch (opcode) {
            case 0x01:
                // Steps by the 5-byte record size: a 12-byte packet yields records at indexes 2
                // and 7, the second covering bytes 7 to 11.
                for (int i = firstByteIndex; i < data.length; i += 5) {
                    SensorDataRouter.routeOpcode1(address, ByteUtils.subArray(data, i, 5), deviceState.getReadings(), listener);
                }
                break;
            case 0x02:
                for (int i = firstByteIndex; i < data.length; i += 6) {
                    SensorDataRouter.routeOpcode2(address, ByteUtils.subArray(data, i, 6), listener);
                }
                break;
            case 0x03:
                for (int i = firstByteIndex; i < data.length; i += 6) {
                    SensorDataRouter.routeOpcode3(address, ByteUtils.subArray(data, i, 6), listener);
                }
                break;
            case 0x04:
                for (int i = 2; i < data.length; i += 2) {
                    SensorDataRouter.routeOpcode4(address, ByteUtils.subArray(data, i, 2), listener);
                }
                break;
            case 0x05:
                for (int i = firstByteIndex; i < data.length; i += 3) {
                    SensorDataRouter.routeOpcode5(ByteUtils.subArray(data, i, 3), listener);
                }

                break;
            case 0x09:
                // Opcodes 0x09 to 0x0F are passed to the command handler, some with the full
                // packet and some with no data.
                commandHandler.onOpcode9(data);
                break;
            case 0x0A:
                commandHandler.onOpcode10(data);
                break;
            case 0x0B:
                commandHandler.onOpcode11(data);
                break;
            case 0x0C:
                commandHandler.onOpcode12();
                break;
            case 0x0D:
                commandHandler.onOpcode13(data);
                break;
            case 0x0E:
                commandHandler.onOpcode14();
                break;
            case 0x0F:
                commandHandler.onOpcode15(data);
                break;
            case 0x10:
                deviceInfoHandler.onOpcode16(data);
                // Opcodes 0x10, 0x38, 0x40, 0x49/0x4A and 0xFE each tell syncHandler that a
                // command was acknowledged, after any packet data has been handled.
                syncHandler.onCommandAcknowledged();
                break;
            case 0x16:
            case 0x15:
                // 0x15 and 0x16 only re-publish the current state and connection state to the
                // listener.
                notifyStateChanged();
                break;
            case 0x17:
                Logger2.logWarning("Embrace reset");
                break;
            case 0x1B:
                // Device replies 0x1B to 0x1E drive the firmware upload in DfuController.
                dfu.onStartConfirmed();
                break;
            case 0x1C:
                dfu.onPacketConfirmed();
                break;
            case 0x1D:
                dfu.completeUpdate();
                break;
            case 0x1E:
                dfu.cancelUpdate();
                break;
            case 0x1F:
                Logger2.logWarning("Memory formatted");
                break;
            case 0x20:
                Logger2.logWarning("Memory format error");
                break;
            case 0x2D:
            case 0x45:
            case 0x5B:
            case 0x5D:
            case 0x5E:
                // All five storage opcodes go to one handler, which receives the whole packet and
                // the data listener.
                storageHandler.handlePacket(data, dataListener);
                break;
            case 0x38:
                deviceInfoHandler.onOpcode56(data);
                syncHandler.onCommandAcknowledged();
                break;
            case 0x3D:
                dfu.onProgress(data);
                break;
            case 0x3E:
                deviceInfoHandler.onOpcode62(data);
                break;
            case 0x40:
                loggerHandler.onOpcode64(data);
                syncHandler.onCommandAcknowledged();
                break;
            case 0x41:
            case 0x42:
                // 0x41 reports success and 0x42 failure.
                loggerHandler.onRecordingResult(opcode == 0x41, listener);
                break;
            case 0x43:
                if (data.length < 2) break;
                // Byte 1 is the transfer type; bytes from index 2 on are kept as the first chunk
                // of the new transfer, which replaces any unfinished one.
                byte type = data[1];
                byte[] fileSize = ByteUtils.subArray(data, 2, data.length - 2);
                chunkedTransfer = new ChunkedTransfer(type);
                chunkedTransfer.append(fileSize);
                break;
            case 0x44:
                // A continuation chunk that arrives with no started transfer is dropped.
                if (chunkedTransfer == null) break;
                chunkedTransfer.append(ByteUtils.subArray(data, 1, data.length - 1));
                if (chunkedTransfer.isComplete()) {
                    byte[] fullData = chunkedTransfer.getData();
                    // The reassembled payload is dispatched again, so its own first byte is read
                    // as the opcode and it may restart the no-data timeout.
                    onDataReceived(fullData);
                    return;
                }
                break;
            case 0x49:
            case 0x4A:
                // 73 is 0x49, the success case.
                Logger2.logInfo("Characterization write " + (opcode == 73 ? "succeed" : "failed"));
                syncHandler.onCommandAcknowledged();
                break;
            case 0x62:
                sensorHandler.handlePacket(data, config);
                break;
            case 100:
                Logger2.logInfo("Stress Simalted Event Confirmed");
                break;
            case 0xFC:
                // Unlike most cases, 0xFC and 0xFD tolerate arriving before the handlers exist.
                if (deviceInfoHandler != null) {
                    deviceInfoHandler.onOpcode252(data);
                }
                break;
            case 0xFD:
                if (deviceInfoHandler != null) {
                    deviceInfoHandler.onOpcode253(data);
                }
                if (syncHandler != null) {
                    syncHandler.onStatusReceived();
                }
                // Each 0xFD status packet counts toward the periodic sync; the sixth in a row
                // requests one.
                checkSyncTimeout();
                break;
            case 0xFE:
                deviceInfoHandler.onOpcode254(data);
                syncHandler.onCommandAcknowledged();
                break;
        }
    }

    void loadFirmware(Firmware firmware) {
        // Nothing happens before the first connect, because the DFU controller is created in
        // initHandlers.
        if (dfu != null) dfu.setFirmware(firmware);
    }

    void setSensorsEnabled(boolean enable) {
        if (loggerHandler != null) {
            loggerHandler.setSensorsEnabled(enable, listener);
        }
    }

    void deleteBondInformation() {
        try {
            // removeBond is not public on the Android BluetoothDevice, so it is looked up by
            // reflection. Any exception, including a null device after a disconnect, is only
            // logged, and the link is dropped either way.
            Object obj = bleDevice.getBluetoothDevice();
            Method m = obj.getClass().getMethod("removeBond");
            m.invoke(obj);
        } catch (Exception e) {
            Logger2.logError("EmbraceDevice - deleteBondInformation " + e.getMessage());
        }
        disconnect();
    }

    void sendByteCommand(byte command) {
        if (loggerHandler != null) {
            loggerHandler.sendCommand(command, listener);
        }
    }

    boolean requestRecording(boolean shouldRecord) {
        if (loggerHandler == null) return false;

        return loggerHandler.requestRecording(shouldRecord);
    }

    boolean requestLogSync() {
        // Reports true even when sendBytes drops the frame on a disconnected link; the same holds
        // for requestDeviceReset.
        sendOpcode(0x0E);
        return true;
    }

    boolean requestDeviceReset() {
        sendOpcode(0xff);
        return true;
    }

    void configureRecording(boolean sendRecordSafe, boolean forceSafeRecord) {
        if (loggerHandler != null) {
            loggerHandler.configureRecording(sendRecordSafe, forceSafeRecord);
        }
    }

    void ensureSynced() {
        StatusFlags flags = deviceState.getStatusFlags();
        // A negative sequence, or flags that are not active, prompt the start-recording check.
        if (!flags.isActive() || deviceState.getSequence() < 0) {
            startRecordingIfNeeded();
        }
    }

    private void startRecordingIfNeeded() {
        // The check is skipped during a firmware upload.
        if (deviceState.getConnectionState() == ConnectionState.DFU)
            return;
        // The sample count divided by the heart rate, scaled by 100. The start command (0x1B) is
        // sent only when the result fails the 0 to 5 inclusive check.
        float heartRate = deviceState.getSampleCount() / deviceState.getHeartRate() * 100f;
        if (!(heartRate >= 0f && heartRate <= 5.f)) {
            Logger2.logDebugEntry(new LogEmb("CMD_CONF_START_REC", null, "OUT", null));
            sendOpcode(0x1B);
        }
    }

    void setActive(boolean isActive) {
        if (isActive) {
            paused = false;
            startRecordingIfNeeded();
        } else {
            paused = true;
        }
    }

    boolean isPaused() {
        return paused;
    }

    /**
     * Synchronized with checkSyncTimeout, so the reset and the increment never interleave.
     */
    synchronized void startLogSync() {
        Logger2.logDebug("startLogSync");
        ConnectionState state = deviceState.getConnectionState();
        if (state == ConnectionState.DISCONNECTED || state == ConnectionState.DFU) {
            return;
        }
        // The counter restarts, and this call counts as the first check.
        syncCounter = 0;
        checkSyncTimeout();
    }

    private synchronized void checkSyncTimeout() {
        if (closed) {
            syncCounter = 0;
            return;
        }

        if (paused) {
            syncCounter = 0;
            return;
        }
        syncCounter++;
        // Six calls in a row without a close or pause reset trigger one sync request.
        if (syncCounter >= 2 * 3) {
            commandHandler.requestSync("");
            syncCounter = 0;
        }
    }

    void scheduleSync(int delay) {
        if (paused) return;
        // Fires once after delay seconds on RxJava's timer scheduler. The bound method reference
        // fixes the command handler at call time, so that handler is used even if a reconnect
        // replaces it first.
        Observable.timer(delay, TimeUnit.SECONDS).subscribe(
                commandHandler::requestSync,
                DeviceConnection::logRecoverSyncError
        );
    }

    private static void logRecoverSyncError(Throwable throwable) throws Exception {
        Logger2.logWarning("recoverSync " + throwable.toString() + " " + (throwable.getMessage() != null ? throwable.getMessage() : ""));
    }

    private void scheduleTimeout() {
        // The old task is always cancelled first, so newer firmware also clears a timeout armed
        // earlier.
        cancelTimeout();

        // Only firmware 0.x below minor 31 gets the watchdog: 0.30 arms it, while 0.31 and 1.0
        // skip it.
        if (deviceState.getFirmwareVersion().getMajor() > 0 || deviceState.getFirmwareVersion().getMinor() >= 31)
            return;

        if (closed) {
            return;
        }

        // Each packet that qualifies pushes the deadline 90 seconds forward; if none arrives in
        // that time the link is dropped.
        timeoutTask = scheduler.schedule(
                new Runnable() {
                    @Override
                    public void run() {
                        onTimeout();
                    }
                },
                90,
                TimeUnit.SECONDS
        );
    }

    private void onTimeout() {
        // A task that fires after close() does nothing.
        if (closed) {
            return;
        }

        Logger2.logWarning("RED TRIANGLE TIMEOUT");

        disconnect();
    }

    private void cancelTimeout() {
        if (timeoutTask != null) {
            // cancel(true) also interrupts the task if it is already running.
            timeoutTask.cancel(true);
        }
    }

    void setSettings(DeviceSettings settings) {
        this.settings = settings;
    }

    public void sendAlarmDiscard(byte _case, int time, byte daysIncrement) {
        byte[] t = ByteUtils.intToBytes(time);
        byte[] d = new byte[] {daysIncrement};


        // Case bytes 0x5B, 0x5C and 0x5D are replaced before sending; any other value is sent
        // unchanged.
        if (_case == 0x5B) _case = 0x2D;
        if (_case == 0x5C) _case = 0x2E;
        if (_case == 0x5D) _case = 0x5E;

        // The frame is 0x2C, the case byte, the bytes of time, then the day increment. For
        // example, case 0x5B starts the frame with 0x2C, 0x2D.
        byte[] header = new byte[]{0x2C, _case};

        byte[] data = new byte[header.length + t.length + d.length];
        System.arraycopy(header, 0, data, 0, header.length);
        System.arraycopy(t, 0, data, header.length, t.length);
        System.arraycopy(d, 0, data, header.length + t.length, d.length);

        Logger2.logInfoEntry(new LogEmb("CMD_ALARM_DISCARD", null, "OUT", null));

        sendBytes(data);

    }

    void sendAlarmSimulate() {
        // Firmware 0.31 and older skip the command; 0.32 and any 1.x send it.
        if (deviceState.getFirmwareVersion().getMajor() == 0 && deviceState.getFirmwareVersion().getMinor() < 32) {
            return;
        }

        Logger2.logInfoEntry(new LogEmb("CMD_ALARM_SIMULATE", null, "OUT", null));
        sendOpcode(0x2D);
    }

    boolean isReady() {
        // Ready means synced and neither disconnected nor in a firmware upload.
        if (!syncHandler.isSynced()) return false;

        ConnectionState state = deviceState.getConnectionState();
        if (state == ConnectionState.DISCONNECTED)
            return false;

        if (state == ConnectionState.DFU)
            return false;

        return true;
    }
}
