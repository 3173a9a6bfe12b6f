/*
 * Holds one alert status record and makes it Parcelable, keeping its nullable values across the
 * round trip. writeToParcel and the Parcel constructor must stay in the same order and use the
 * same types.
 */
package com.obrorix.lib.datamodel.alert

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * DataClass to carry the alert status
 */
data class AlertStatus(val id : Long,
                       val userId : Long,
                       val reason : Int,
                       val deviceTriggerEventId : Long?,
                       val createdAt : Date?) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readLong().let { if (it == -1L) null else Date(it) }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(userId)
        parcel.writeInt(reason)
        // writeValue stores a type tag with the value, which lets a null id survive the round
        // trip. readValue returns it, and the constructor then casts it back to Long.
        parcel.writeValue(deviceTriggerEventId)
        parcel.writeLong(createdAt?.time ?: -1)
    }

    /**
     * Returns 0
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlertStatus> {
        override fun createFromParcel(parcel: Parcel): AlertStatus {
            return AlertStatus(parcel)
        }

        override fun newArray(size: Int): Array<AlertStatus?> {
            return arrayOfNulls(size)
        }
    }
}
