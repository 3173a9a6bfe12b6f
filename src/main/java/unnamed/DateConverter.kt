/*
 * Null-preserving conversions between Date and epoch-millisecond Long; each direction maps null to
 * null.
 */
package unnamed

import java.util.Date

class DateConverter {
    companion object {
        @JvmStatic
        fun toDate(timestamp: Long?): Date? {
            return if (timestamp == null) null else Date(timestamp)
        }

        @JvmStatic
        fun toTimestamp(date: Date?): Long? {
            return if (date == null) null else date.time
        }
    }
}
