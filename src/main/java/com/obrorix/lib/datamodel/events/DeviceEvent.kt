/*
 * Holds one device event, with optional device, seizure, stress and alert details, so it can be
 * passed through an Android Parcel and sorted by time. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. CREATOR rebuilds instances
 * through that constructor, so the write order and the read order must stay in step.
 */
package com.obrorix.lib.datamodel.events

import android.os.Parcel
import android.os.Parcelable
import com.obrorix.lib.datamodel.alert.AlertCall
import com.obrorix.lib.datamodel.alert.AlertMessage
import com.obrorix.lib.datamodel.alert.AlertStatus
import com.obrorix.lib.datamodel.device.Device

data class DeviceEvent(
    val id: Long,
    val userId: Long,
    val deviceId: Long,
    val timestamp: Long,
    val triggerEventTypeId: Int,
    val firmware: String?,
    val appRelease: String?,
    val sensitivityLevel: Byte?,
    val device: Device?,
    val seizure: Seizure?,
    val stress: Stress?,
    val alertStatus: AlertStatus?,
    val alertCalls: List<AlertCall>?,
    val alertMessages: List<AlertMessage>?
) : Parcelable, Comparable<DeviceEvent> {
    /**
     * Each read must match the type and position of its write in writeToParcel; reordering either
     * side makes later fields decode as garbage. readValue returns null when writeValue stored a
     * null sensitivityLevel, and `as? Byte` turns any non-Byte result into null.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        userId = parcel.readLong(),
        deviceId = parcel.readLong(),
        timestamp = parcel.readLong(),
        triggerEventTypeId = parcel.readInt(),
        firmware = parcel.readString(),
        appRelease = parcel.readString(),
        sensitivityLevel = parcel.readValue(Byte::class.java.classLoader) as? Byte,
        device = parcel.readParcelable(Device::class.java.classLoader),
        seizure = parcel.readParcelable(Seizure::class.java.classLoader),
        stress = parcel.readParcelable(Stress::class.java.classLoader),
        alertStatus = parcel.readParcelable(AlertStatus::class.java.classLoader),
        alertCalls = parcel.createTypedArrayList(AlertCall),
        alertMessages = parcel.createTypedArrayList(AlertMessage)
    )

    /** Orders events by their timestamp. */
    override fun compareTo(other: DeviceEvent): Int {
        // Uses explicit comparisons instead of subtracting the two Longs, so large gaps cannot
        // overflow when cast to Int; for example, timestamps 100 and 200 give -1.
        return if (this.timestamp < other.timestamp) -1 else if (this.timestamp == other.timestamp) 0 else 1
    }

    /**
     * writeTypedList records a null list as a marker, so createTypedArrayList returns null for the
     * nullable alertCalls and alertMessages.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(userId)
        parcel.writeLong(deviceId)
        parcel.writeLong(timestamp)
        parcel.writeInt(triggerEventTypeId)
        parcel.writeString(firmware)
        parcel.writeString(appRelease)
        parcel.writeValue(sensitivityLevel)
        parcel.writeParcelable(device, flags)
        parcel.writeParcelable(seizure, flags)
        parcel.writeParcelable(stress, flags)
        parcel.writeParcelable(alertStatus, flags)
        parcel.writeTypedList(alertCalls)
        parcel.writeTypedList(alertMessages)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires a static field named CREATOR, and naming the companion provides it.
     */
    companion object CREATOR : Parcelable.Creator<DeviceEvent> {
        override fun createFromParcel(parcel: Parcel): DeviceEvent {
            return DeviceEvent(parcel)
        }

        override fun newArray(size: Int): Array<DeviceEvent?> {
            return arrayOfNulls(size)
        }
    }

}
