/*
 * Holds one alert phone call record and makes it Parcelable so Android can pass it between
 * components. A Parcel carries no field names, so writeToParcel and the Parcel constructor must
 * handle the same fields in the same order with the same types. CREATOR is what Android calls to
 * rebuild an instance. createdAt and updatedAt are never written, so a rebuilt copy always has
 * both null.
 */
package com.obrorix.lib.datamodel.alert

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * DataClass to carry the information of an alert phone call.
 */
data class AlertCall(
        val id : Long,
        val deviceId : Long,
        val timestamp : Long,
        val triggerEventTypeId : Long,
        val alias : String,
        val phone : String,
        val status : String?,
        val statusCode : Int,
        val answerType : String?,
        val callDuration : Int,
        val attempt : Int,
        val ack : Boolean?,
        val createdAt : Date?,
        val updatedAt : Date?) : Parcelable {

    /**
     * Each read here must match the position and type of its write in writeToParcel, so adding a
     * field means changing both in step.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() == 1,
            null,
            null) {
    }

    /**
     * Returns 0
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(deviceId)
        parcel.writeLong(timestamp)
        parcel.writeLong(triggerEventTypeId)
        parcel.writeString(alias)
        parcel.writeString(phone)
        parcel.writeString(status)
        parcel.writeInt(statusCode)
        parcel.writeString(answerType)
        parcel.writeInt(callDuration)
        parcel.writeInt(attempt)
        // Both false and null are written as 0, so a null ack comes back from the Parcel
        // constructor as false.
        if(ack == true) parcel.writeInt(1)
        else parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<AlertCall> {
        override fun createFromParcel(parcel: Parcel): AlertCall {
            return AlertCall(parcel)
        }

        override fun newArray(size: Int): Array<AlertCall?> {
            return arrayOfNulls(size)
        }
    }

}
