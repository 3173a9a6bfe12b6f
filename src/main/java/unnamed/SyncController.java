package unnamed;

/**
 * Brings a freshly connected device's state into the app before anything else is asked of it.
 * The first status (0xFD) starts the round: device info (0x10), versions (0xFE), memory (0x38)
 * and logger state (0x40) are requested one after the other, each once the previous one is
 * acknowledged. After the last one the device counts as synced: its state is published, recording
 * is started if needed and log syncing begins. A request left unanswered is sent again every third
 * status.
 */
class SyncController {
    private static final int[] REQUESTS = {0x10, 0xFE, 0x38, 0x40};

    private final DeviceConnection connection;
    private int step;
    private int statusesWaited;
    private boolean synced;

    SyncController(DeviceConnection connection) {
        this.connection = connection;
    }

    boolean isSynced() {
        return synced;
    }

    void onStatusReceived() {
        if (synced) return;
        if (statusesWaited % 3 == 0) {
            connection.sendOpcode(REQUESTS[step]);
        }
        statusesWaited++;
    }

    /**
     * Acknowledgements that arrive once synced (later refreshes, characterization writes) change
     * nothing here.
     */
    void onCommandAcknowledged() {
        if (synced || statusesWaited == 0) return;
        step++;
        statusesWaited = 0;
        if (step < REQUESTS.length) {
            connection.sendOpcode(REQUESTS[step]);
            statusesWaited++;
            return;
        }
        synced = true;
        Logger2.logInfo("synced");
        connection.notifyStateChanged();
        connection.ensureSynced();
        connection.startLogSync();
    }
}
