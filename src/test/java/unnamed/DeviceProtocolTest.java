/*
 * Feeds hand-built byte packets to the device protocol classes and checks what comes out.
 * ChunkedTransfer reassembles a payload of announced size, StorageHandler routes alert packets to
 * DataListener calls by opcode, DeviceInfoHandler fills the connection's DeviceState from power
 * and status packets, and SyncController reports when the device counts as synced. Each test reads
 * from the single DeviceConnection of its own test instance.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// AlertApplication is not in the build yet (build-excludes.txt)
@Config(application = Application.class)
public class DeviceProtocolTest {
    /**
     * JUnit builds a new test instance for each test method, so each test starts with a fresh
     * connection and DeviceState. Only the address is given, and it comes back in listener calls.
     */
    private final DeviceConnection connection = new DeviceConnection(null, "AA:BB:CC:DD:EE:FF", null, null);

    @Test
    public void chunkedPacketIsWholeOnlyOnceTheAnnouncedSizeArrived() {
        // The byte given here is the opcode, which getData puts in front of the payload.
        ChunkedTransfer transfer = new ChunkedTransfer((byte) 0x45);
        // The first four bytes announce the payload size, 5, and are not part of the data.
        transfer.append(ByteUtils.intToBytes(5));
        transfer.append(new byte[]{0x5B, 1, 2});
        // Only three of the five announced bytes have arrived.
        assertFalse(transfer.isComplete());
        transfer.append(new byte[]{3, 4});
        // Two more bytes make five, which matches the announced size.
        assertTrue(transfer.isComplete());
        assertArrayEquals(new byte[]{0x45, 0x5B, 1, 2, 3, 4}, transfer.getData());
    }

    @Test
    public void alertPacketsReachTheListenerCallOfTheirOpcode() {
        List<String> calls = new ArrayList<>();
        DataListener listener = new DataListener() {
            @Override
            public void onSensorData(String address, byte type, long eventTime, long receivedAt, int sensitivity) {
                calls.add("detected " + address + " " + type + " " + eventTime + " " + sensitivity);
            }

            @Override
            public void onEvent(String address, long eventTime, long receivedAt, int sensitivity) {
                calls.add("discarded " + eventTime + " " + sensitivity);
            }

            @Override
            public void onSensorBatch(String address, byte type, long eventTime, long receivedAt, int sensitivity) {
                calls.add("confirmed " + type + " " + eventTime);
            }
        };
        StorageHandler handler = new StorageHandler(connection);
        byte[] time = ByteUtils.intToBytes(1_600_000_000);

        // The sensitivity 200 goes out as a signed byte yet arrives as 200, so the handler reads
        // it unsigned; the type 0x5B arrives as 91.
        handler.handlePacket(alertPacket(0x5B, 0x5B, time, 200), listener);
        handler.handlePacket(alertPacket(0x45, 0x5D, time, 3), listener);
        handler.handlePacket(alertPacket(0x5E, 0x5D, time, 3), listener);

        // The opcode picks the call: 0x5B gives onSensorData, 0x45 gives onSensorBatch and 0x5E
        // gives onEvent. Each is called once, in packet order.
        assertEquals(3, calls.size());
        assertEquals("detected AA:BB:CC:DD:EE:FF 91 1600000000 200", calls.get(0));
        assertEquals("confirmed 93 1600000000", calls.get(1));
        assertEquals("discarded 1600000000 3", calls.get(2));
    }

    @Test
    public void powerAndStatusPacketsAreReadAsTheDeviceStateReportsThem() {
        DeviceState state = connection.getState();
        state.getFirmwareVersion().setMinor((short) 27);
        DeviceInfoHandler handler = new DeviceInfoHandler(connection);

        // The voltage is sent as 3900 in two bytes and read back as 3.9, that is, divided by 1000.
        byte[] voltage = ByteUtils.toShortBytes(3900);
        byte[] free = ByteUtils.intToBytes(1000);
        handler.onOpcode252(new byte[]{(byte) 0xFC, 0x01, voltage[0], voltage[1], 42, free[0], free[1], free[2], free[3]});
        // A 0xFC packet marks that a status has arrived and also sets battery and voltage; byte 4
        // carries the percentage.
        assertTrue(state.hasStatus());
        assertEquals(42f, state.getBatteryPercent(), 0f);
        assertEquals(3.9f, state.getVoltage(), 0.0001f);

        // The flags start disabled, and only the 0xFD packet below enables them.
        assertFalse(state.getStatusFlags().isEnabled());
        // flags, type, level, phase, stage, active=1, kind=3, count, pulse ... status, channel=0, bank=1, ratio, tag
        handler.onOpcode253(new byte[]{(byte) 0xFD, 0, 0, 0, 0, 0, 1, 3, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0});
        StatusFlags flags = state.getStatusFlags();
        assertTrue(flags.isEnabled());
        assertTrue(flags.isActive());
        assertTrue(flags.isKindThree());
        assertTrue(flags.isSecondary());
        assertFalse(flags.isPrimary());
        assertTrue(flags.isIdle());
    }

    @Test
    public void deviceIsSyncedOnlyOnceEveryRequestAfterTheFirstStatusIsAcknowledged() {
        SyncController sync = new SyncController(connection);
        // This acknowledgement comes before any status and does not count toward syncing.
        sync.onCommandAcknowledged();
        sync.onStatusReceived();
        // After the status, three acknowledgements still leave the device unsynced; the fourth
        // syncs it.
        for (int i = 0; i < 3; i++) {
            sync.onCommandAcknowledged();
            assertFalse(sync.isSynced());
        }
        sync.onCommandAcknowledged();
        assertTrue(sync.isSynced());
    }

    /**
     * Packet layout used by the alert test: opcode, type, the four time bytes, then sensitivity.
     */
    private static byte[] alertPacket(int opcode, int type, byte[] time, int sensitivity) {
        return new byte[]{(byte) opcode, (byte) type, time[0], time[1], time[2], time[3], (byte) sensitivity};
    }
}
