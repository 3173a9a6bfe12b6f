/*
 * Holds a device record that can be passed between Android components as a Parcelable or written
 * with Java serialization. The parcel carries only id, serialNumber, mcuId, currentFirmwareId and
 * bluetoothAddress, in a fixed order. The parcel constructor must read that same order. The nested
 * hardware, EDA and case objects survive only Java serialization, which is why their types are
 * Serializable too.
 */
package com.obrorix.lib.datamodel.device

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class Device(): Parcelable, Serializable {
    var id: Long = 0
    var serialNumber: String? = null
    var mcuId: String? = null
    var hardwareRevision: HardwareRevision? = null
    var edaCharacterization: EdaCharacterization? = null
    var currentFirmwareId: Long = 0
    var deviceCase: DeviceCase? = null
    var bluetoothAddress: String? = null

    // Only the scalar fields travel through the parcel; nested objects are left unset.
    constructor(parcel: Parcel) : this() {
        // Reads must follow writeToParcel exactly; reading one field out of order shifts every
        // later value.
        id = parcel.readLong()
        serialNumber = parcel.readString()
        mcuId = parcel.readString()
        currentFirmwareId = parcel.readLong()
        bluetoothAddress = parcel.readString()
    }

    /**
     * A new field must be written here and read at the same position in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(serialNumber)
        parcel.writeString(mcuId)
        parcel.writeLong(currentFirmwareId)
        parcel.writeString(bluetoothAddress)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this static CREATOR to rebuild Device objects from parcels.
     */
    companion object CREATOR : Parcelable.Creator<Device> {
        override fun createFromParcel(parcel: Parcel): Device {
            return Device(parcel)
        }

        override fun newArray(size: Int): Array<Device?> {
            return arrayOfNulls(size)
        }
    }
}
