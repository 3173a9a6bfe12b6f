/*
 * Stand-in for RxAndroidBle's ScanRecord (com.polidea.rxandroidble2.scan): the advertisement of the
 * Wearable stand-in: flags, the UART service, the manufacturer data (address, battery level, serial)
 * and the device name, also encoded as the raw advertising structures.
 */
package unnamed.wearable;

import android.os.ParcelUuid;
import android.util.SparseArray;

import com.polidea.rxandroidble2.scan.ScanRecord;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class WearableScanRecord implements ScanRecord {
    private static final int FLAGS = 0x06; // LE general discoverable, BR/EDR not supported
    private static final int TX_POWER = 0;

    private final String deviceName;
    private final byte[] manufacturerData;

    WearableScanRecord(String deviceName, byte[] manufacturerData) {
        this.deviceName = deviceName;
        this.manufacturerData = manufacturerData;
    }

    @Override
    public int getAdvertiseFlags() {
        return FLAGS;
    }

    @Override
    public List<ParcelUuid> getServiceUuids() {
        return Collections.singletonList(new ParcelUuid(Wearable.UART_SERVICE));
    }

    @Override
    public SparseArray<byte[]> getManufacturerSpecificData() {
        SparseArray<byte[]> data = new SparseArray<>();
        data.put(Wearable.MANUFACTURER_ID, manufacturerData.clone());
        return data;
    }

    @Override
    public byte[] getManufacturerSpecificData(int manufacturerId) {
        return manufacturerId == Wearable.MANUFACTURER_ID ? manufacturerData.clone() : null;
    }

    @Override
    public Map<ParcelUuid, byte[]> getServiceData() {
        return Collections.emptyMap();
    }

    @Override
    public byte[] getServiceData(ParcelUuid serviceDataUuid) {
        return null;
    }

    @Override
    public int getTxPowerLevel() {
        return TX_POWER;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public byte[] getBytes() {
        // The result is rebuilt from the fields as length-type-value structures, unlike
        // RxAndroidBle, which returns the bytes actually received.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        structure(out, 0x01, new byte[]{FLAGS});
        ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        uuid.putLong(Wearable.UART_SERVICE.getLeastSignificantBits());
        uuid.putLong(Wearable.UART_SERVICE.getMostSignificantBits());
        structure(out, 0x07, uuid.array());
        byte[] manufacturer = new byte[2 + manufacturerData.length];
        manufacturer[0] = (byte) Wearable.MANUFACTURER_ID;
        manufacturer[1] = (byte) (Wearable.MANUFACTURER_ID >> 8);
        System.arraycopy(manufacturerData, 0, manufacturer, 2, manufacturerData.length);
        structure(out, 0xFF, manufacturer);
        structure(out, 0x0A, new byte[]{TX_POWER});
        structure(out, 0x09, deviceName.getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    private static void structure(ByteArrayOutputStream out, int type, byte[] data) {
        out.write(data.length + 1);
        out.write(type);
        out.write(data, 0, data.length);
    }
}
