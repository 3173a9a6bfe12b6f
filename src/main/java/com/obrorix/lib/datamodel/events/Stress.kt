/*
 * Holds a stress detection with its list of StressReview entries so it can be passed through an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, and CREATOR rebuilds instances through that constructor. The timestamp goes through the
 * readDate and writeDate helpers, and reviews go through the typed-list calls.
 */
package com.obrorix.lib.datamodel.events

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import unnamed.readDate
import unnamed.writeDate

data class Stress(
    val id: Long,
    val timestamp: Date?,
    val deviceTriggerEventId: Int,
    val algo: Int,
    val duration: Int,
    val valence: Int,
    val noise: Int,
    val reviews: List<StressReview>
) : Parcelable {

    /**
     * The `!!` holds for parcels from writeToParcel, because reviews is non-null and is always
     * written as a list; a null-list marker here throws.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        timestamp = parcel.readDate(),
        deviceTriggerEventId = parcel.readInt(),
        algo = parcel.readInt(),
        duration = parcel.readInt(),
        valence = parcel.readInt(),
        noise = parcel.readInt(),
        reviews = parcel.createTypedArrayList(StressReview)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeDate(timestamp)
        parcel.writeInt(deviceTriggerEventId)
        parcel.writeInt(algo)
        parcel.writeInt(duration)
        parcel.writeInt(valence)
        parcel.writeInt(noise)
        // Each review is written with its own writeToParcel and is read back through
        // StressReview's CREATOR.
        parcel.writeTypedList(reviews)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Stress> {
        override fun createFromParcel(parcel: Parcel): Stress {
            return Stress(parcel)
        }

        override fun newArray(size: Int): Array<Stress?> {
            return arrayOfNulls(size)
        }
    }

}
