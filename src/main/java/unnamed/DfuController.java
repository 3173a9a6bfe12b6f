/*
 * Uploads firmware to the device in steps driven by the device's replies. setFirmware pauses the
 * connection and, if it is connected, startUpload switches the state to DFU and sends 0x0B. Each
 * start or packet confirmation from DeviceConnection then triggers sendNextPacket, and when the
 * firmware stream runs out a final message is sent and the stream closed. Completion and failure
 * both return the state to CONNECTED and reactivate the connection. A 30-second timer, re-armed by
 * each confirmation and progress report, fails the update if the device goes quiet.
 */
package unnamed;

import com.obrorix.lib.datamodel.device.Firmware;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

class DfuController {

    private Firmware firmware;

    private ScheduledExecutorService scheduler;
    private ScheduledFuture<?> timeoutTask;
    private int retryCount;
    private DeviceConnection connection;

    DfuController(DeviceConnection connection) {
        retryCount = 0;
        scheduler = Executors.newSingleThreadScheduledExecutor();
        this.connection = connection;
    }

    void setFirmware(Firmware firmware) {
        this.firmware = firmware;
        // Pausing first keeps sync requests from interleaving with the upload. If the link is not
        // yet connected, the firmware is only stored.
        connection.setActive(false);
        if (connection.getState().getConnectionState() == ConnectionState.CONNECTED) {
            startUpload();
        }
    }

    void startUpload() {
        try {
            if (firmware == null) {
                return;
            }
            firmware.setPacketSize(64);
            // The state switches to DFU before loading, so a load failure is rolled back to
            // CONNECTED in the catch block.
            connection.getState().setConnectionState(ConnectionState.DFU);
            firmware.load();
            connection.sendOpcode(0x0B);
        } catch (Exception error) {
            Logger2.logError(error.getMessage());
            connection.getState().setConnectionState(ConnectionState.CONNECTED);
            failUpdate();
        }
    }

    private void sendNextPacket() {
        try {
            byte[] packet = new byte[firmware.getPacketSize()];
            // Reads up to packetSize bytes; -1 marks the end of the firmware stream.
            int len = firmware.getFirmwareInputStream().read(packet, 0, packet.length);
            // A stream that is exhausted, or a state that has left DFU (for example after a
            // failure), ends the upload instead of sending.
            if (len != -1 && connection.getState().getConnectionState() == ConnectionState.DFU) {
                byte[] header = new byte[]{0x0C};
                byte[] packetId = ByteUtils.toShortBytes(firmware.getPacketIndex());
                // The frame is 0x0C, the index bytes, then len payload bytes copied at offset 3; a
                // full 64-byte read with a two-byte index gives 67 bytes.
                byte[] data = new byte[header.length + packetId.length + len];
                System.arraycopy(header, 0, data, 0, header.length);
                System.arraycopy(packetId, 0, data, 1, packetId.length);
                System.arraycopy(packet, 0, data, 3, len);
                sendPacket(data);
            } else {
                // The closing message is an empty frame for firmware with a model or encryption,
                // and opcode 0x0D otherwise.
                if (firmware.isHasModel()) {
                    connection.sendBytes(new byte[]{});
                } else if (firmware.isEncrypted()) {
                    connection.sendBytes(new byte[]{});
                } else {
                    connection.sendOpcode(0x0D);
                }
                if (firmware != null) {
                    firmware.close();
                }
            }
        } catch (Exception error) {
            connection.getState().setConnectionState(ConnectionState.CONNECTED);
            failUpdate();
        }
    }

    private void sendPacket(byte[] data) {
        // Above three retries the upload fails; otherwise the counter is reset and the index
        // advanced before the frame is sent.
        if (retryCount > 3) {
            retryCount = 0;
            failUpdate();
            return;
        }
        retryCount = 0;
        firmware.incrementPacketIndex();
        connection.sendBytes(data);
    }

    void onStartConfirmed() {
        Logger2.logDebug("EMB_DFU_START_CONFIRM");
        sendNextPacket();
        // The timer is armed only once the device confirms the start, so no timeout covers the
        // wait for the first reply.
        scheduleTimeout();
        connection.notifyListener(new Packet(TransferState.START));
    }

    private void failUpdate() {
        // Also runs on the timer thread when the 30-second timeout fires.
        cancelTimeout();
        if (firmware != null) {
            try {
                firmware.close();
            } catch (Exception error) {
                Logger2.logError(error.getMessage());
            }
        }
        connection.notifyListener(new Packet(TransferState.ERROR));
        connection.getState().setConnectionState(ConnectionState.CONNECTED);
        // Reactivating runs DeviceConnection's start-recording check again.
        connection.setActive(true);
    }

    void cancelUpdate() {
        failUpdate();
    }

    void completeUpdate() {
        cancelTimeout();
        Logger2.logDebug("");
        connection.getState().setConnectionState(ConnectionState.CONNECTED);
        connection.notifyListener(new Packet(TransferState.END));
        connection.notifyStateChanged();
        connection.setActive(true);
    }

    void onProgress(byte[] data) {
        scheduleTimeout();
        Logger2.logDebug("");
        if (data == null || data.length < 8) return;
        byte firmwareType = data[1];
        // Bytes 2 and 3 hold the progress and bytes 4 to 7 the total, so shorter packets are
        // ignored after the timer is re-armed.
        int progress = ByteUtils.bytesToShort(ByteUtils.subArray(data, 2, 2));
        int totalSize = ByteUtils.bytesToInt(ByteUtils.subArray(data, 4, 4));
        float percentage = 0;
        if (progress > 0 && totalSize > 0) {
            // Type 1 counts progress in 256-byte units and other types in 512-byte units. For
            // example, type 1 with progress 10 of 5120 gives 256 × 10 / 5120 × 100 = 50 percent.
            percentage = (firmwareType == 1) ? (256f * progress) / totalSize * 100 : (512f * progress) / totalSize * 100;
        }
        connection.notifyListener(new Packet(TransferState.LOAD_PROGRESS, firmwareType, percentage));
    }

    void onPacketConfirmed() {
        Logger2.logDebug("EMB_DFU_DATA_CONFIRM");
        sendNextPacket();
        scheduleTimeout();
        // The index has already been advanced by sendPacket, so the reported count includes the
        // packet just sent.
        connection.notifyListener(new Packet(TransferState.PROGRESS, firmware.getPacketIndex(), firmware.getPacketTotal()));
    }

    private void scheduleTimeout() {
        cancelTimeout();
        timeoutTask = scheduler.schedule(
                new Runnable() {
                    @Override
                    public void run() {
                        failUpdate();
                    }
                },
                30,
                TimeUnit.SECONDS
        );
    }

    private void cancelTimeout() {
        if (timeoutTask != null) {
            timeoutTask.cancel(true);
        }
    }
}
