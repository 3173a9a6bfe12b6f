package unnamed;

import java.io.ByteArrayOutputStream;

import io.reactivex.schedulers.Schedulers;

/**
 * Log sync: copies the files the device has recorded into the session store, one file at a time.
 * <ul>
 * <li>0x0E out: start a log sync</li>
 * <li>0x09 in: sync started, number of files to come (4 bytes)</li>
 * <li>0x0A in: file header: counter (4 bytes), start and end time in Unix seconds (4 bytes each),
 * then a flags byte (bit 0 opens a session, bit 1 closes it)</li>
 * <li>0x0B in: a piece of the file's content (any length)</li>
 * <li>0x0C in: end of the file; the file is stored and 0x0C goes back as acknowledgement, after
 * which the device sends the next file or ends the sync</li>
 * <li>0x0D in: the sync failed, with an error code byte; the file in transfer is dropped</li>
 * <li>0x0E in: sync finished</li>
 * <li>0x0F in: the device is busy; ask again after the given number of seconds (1 byte)</li>
 * </ul>
 * Each stored file carries the signed-in user, the paired device id, the device serial and the
 * firmware version the device reported. Files are stored one after the other on a background
 * thread, as the session store may not be used on the main thread.
 */
class CommandHandler {
    private final DeviceConnection connection;
    private final EmbraceStarter settingsStore;
    private final ByteArrayOutputStream content = new ByteArrayOutputStream();
    private EmbFile file;
    private boolean syncing;
    private boolean progressed;

    CommandHandler(DeviceConnection connection, EmbraceStarter settingsStore) {
        this.connection = connection;
        this.settingsStore = settingsStore;
    }

    /**
     * reason is only logged. While a sync runs a new request is skipped, unless nothing arrived
     * since the previous request, in which case it is sent again.
     */
    void requestSync(Object reason) {
        if (!connection.isReady()) return;
        if (syncing && progressed) {
            progressed = false;
            return;
        }
        syncing = true;
        progressed = false;
        Logger2.logDebug("requestSync " + reason);
        connection.sendOpcode(0x0E);
    }

    void onOpcode9(byte[] data) {
        progressed = true;
        if (data.length < 5) return;
        int files = ByteUtils.bytesToInt(ByteUtils.subArray(data, 1, 4));
        Logger2.logInfo("Log sync - " + files + " files");
    }

    void onOpcode10(byte[] data) {
        progressed = true;
        if (data.length < 14) return;
        DeviceState state = connection.getState();
        file = new EmbFile();
        file.setUserId(SessionStore.getInstance().getUserId());
        file.setDeviceId(SessionStore.getInstance().getDeviceId());
        file.setSerial(state.getName());
        file.setFirmware(state.getFirmwareVersion().toString());
        file.setCounter(ByteUtils.bytesToInt(ByteUtils.subArray(data, 1, 4)));
        file.setStartTimestamp(ByteUtils.bytesToInt(ByteUtils.subArray(data, 5, 4)) & 0xFFFFFFFFL);
        file.setEndTimestamp(ByteUtils.bytesToInt(ByteUtils.subArray(data, 9, 4)) & 0xFFFFFFFFL);
        file.setStartSession((data[13] & 0x01) != 0);
        file.setCloseSession((data[13] & 0x02) != 0);
        content.reset();
    }

    void onOpcode11(byte[] data) {
        progressed = true;
        if (file == null) return;
        content.write(data, 1, data.length - 1);
    }

    void onOpcode12() {
        progressed = true;
        if (file == null) return;
        byte[] bytes = content.toByteArray();
        file.setContent(bytes);
        file.setContentSize(bytes.length);
        EmbFile stored = file;
        Schedulers.single().scheduleDirect(() -> settingsStore.setObserver(stored));
        file = null;
        content.reset();
        connection.sendOpcode(0x0C);
    }

    void onOpcode13(byte[] data) {
        Logger2.logWarning("Log sync failed" + (data.length > 1 ? " - " + (data[1] & 0xFF) : ""));
        endSync();
    }

    void onOpcode14() {
        Logger2.logInfo("Log sync done");
        endSync();
    }

    void onOpcode15(byte[] data) {
        endSync();
        if (data.length > 1) {
            connection.scheduleSync(data[1] & 0xFF);
        }
    }

    private void endSync() {
        syncing = false;
        progressed = false;
        file = null;
        content.reset();
    }
}
