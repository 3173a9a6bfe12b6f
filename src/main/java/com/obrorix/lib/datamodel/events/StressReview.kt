/*
 * Carries one stress review record as an Android Parcelable. writeToParcel writes the eight fields
 * in declaration order, and CREATOR's createFromParcel rebuilds the record through the Parcel
 * constructor, which reads them back in that same order.
 */
package com.obrorix.lib.datamodel.events

import android.os.Parcel
import android.os.Parcelable
import unnamed.readDate
import unnamed.writeDate
import java.util.Date

data class StressReview(
    val id: Long,
    val userId: Long,
    val timestamp: Date?,
    val duration: Int,
    val note: String,
    val context: Int,
    val falsePositive: Boolean,
    val valence: Int
) : Parcelable {
    /**
     * Reads must mirror writeToParcel type for type and in the same order. Changing one side only
     * would shift every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readDate(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(userId)
        parcel.writeDate(timestamp)
        parcel.writeInt(duration)
        parcel.writeString(note)
        parcel.writeInt(context)
        // The Boolean is stored as an int: 1 for true and 0 for false. The constructor treats any
        // nonzero value as true.
        parcel.writeInt(if (falsePositive) 1 else 0)
        parcel.writeInt(valence)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StressReview> {
        override fun createFromParcel(parcel: Parcel): StressReview {
            return StressReview(parcel)
        }

        override fun newArray(size: Int): Array<StressReview?> {
            return arrayOfNulls(size)
        }
    }
}
