/*
 * Holds one alert message record and makes it Parcelable so it can travel in Intents or Bundles.
 * The Parcel constructor reads back the nine values that writeToParcel writes, in the same order
 * and with the same types. CREATOR is what Android uses to call that constructor. createdAt and
 * updatedAt are never written, so a rebuilt copy always has them null.
 */
package com.obrorix.lib.datamodel.alert

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * DataClass to carry the information of an alert message.
 */
data class AlertMessage(
        val id : Long,
        val deviceId : Long,
        val timestamp : Long,
        val triggerEventTypeId : Long,
        val alias : String?,
        val phone : String,
        val status : String,
        val statusCode : Int,
        val attempt : Int,
        val createdAt : Date?,
        val updatedAt : Date?
) : Parcelable  {

    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            null,
            null) {
    }

    /**
     * The write order sets the layout: four longs (id, deviceId, timestamp, triggerEventTypeId),
     * then alias, phone and status as strings, then statusCode and attempt as ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(deviceId)
        parcel.writeLong(timestamp)
        parcel.writeLong(triggerEventTypeId)
        parcel.writeString(alias)
        parcel.writeString(phone)
        parcel.writeString(status)
        parcel.writeInt(statusCode)
        parcel.writeInt(attempt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlertMessage> {
        override fun createFromParcel(parcel: Parcel): AlertMessage {
            return AlertMessage(parcel)
        }

        override fun newArray(size: Int): Array<AlertMessage?> {
            return arrayOfNulls(size)
        }
    }
}
