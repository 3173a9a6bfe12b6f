/*
 * Immutable alert record that logs itself as one map nested under the "alert" key, with value
 * equality over its four fields.
 */
package unnamed

class LogAlert(private val message: String?,
               private val eventId: String?,
               private val timestamp: Long,
               private val reason: Int) : Loggable {

    override fun toMap(): HashMap<String, Any?> {

        // Nesting under "alert" keeps these keys from overwriting the header keys when
        // LogentriesLogger merges maps.
        return hashMapOf(
                "alert" to hashMapOf(
                        "message" to message,
                        "eventId" to eventId,
                        "ts" to timestamp,
                        "reason" to reason))
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else other is LogAlert && (message == other.message && eventId == other.eventId && timestamp == other.timestamp && reason == other.reason)
    }


    override fun hashCode(): Int {
        var result = message?.hashCode() ?: 0
        result = 31 * result + (eventId?.hashCode() ?: 0)
        // Folds the 64-bit timestamp into 32 bits by XORing its high half into its low half before
        // multiplying in.
        result = 31 * result + (timestamp xor (timestamp ushr 32)).toInt()
        result = 31 * result + reason
        return result
    }

    override fun toString(): String {
        return "LogAlert(message=$message, eventId=$eventId, timestamp=$timestamp, reason=$reason)"
    }
}
