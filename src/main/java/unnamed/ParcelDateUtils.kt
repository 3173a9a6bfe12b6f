/*
 * Stores a nullable Date in a Parcel as an int presence flag followed by epoch milliseconds;
 * readDate must run at the matching position to undo it.
 */
package unnamed

import android.os.Parcel

import java.util.Date

internal fun Parcel.readDate(): Date? {
    return if (readInt() != 0) {
        Date(readLong())
    } else {
        null
    }
}

internal fun Parcel.writeDate(date: Date?) {
    when (date) {
        null -> writeInt(0)
        else -> {
            writeInt(1)
            writeLong(date.time)
        }
    }
}
