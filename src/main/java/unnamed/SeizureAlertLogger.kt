/*
 * Keeps a bounded set of received alert IDs in UserPreferences so an alert can be recognised as
 * already seen. It also records a seizure alert, with location when present, to a Logger. IDs are
 * stored as strings, so isAlerted and addAlertId convert with toString.
 */
package unnamed

import android.support.v4.util.ArraySet
import com.obrorix.lib.datamodel.events.DeviceEvent

class SeizureAlertLogger {

    companion object {

        fun isAlerted(id: Long): Boolean {
            // No stored set counts as no alerts received.
            return UserPreferences.getInstance().receivedAlerts?.contains(id.toString()) ?: false
        }

        fun addAlertId(id: Long) {
            val existedList: MutableSet<String>? = UserPreferences.getInstance().receivedAlerts
            val savedList: MutableSet<String> = existedList ?: ArraySet()
            // At 50 entries, the first element in the set's iteration order is removed before
            // adding, keeping the set at 50 at most. Example: 50 stored, new ID arrives, one is
            // dropped, the new one is added, and the size stays 50.
            if (savedList.size == 50) {
                savedList.remove(savedList.first())
            }
            savedList.add(id.toString())
            // The whole set is written back, which persists both the eviction and the new ID.
            UserPreferences.getInstance().receivedAlerts = savedList
        }

        fun logSeizureEvent(logger: Logger, logInfo: LogInfo, deviceEvent: DeviceEvent, alertId: String?) {
            val seizure = deviceEvent.seizure
            val alertStatus = deviceEvent.alertStatus
            val timestamp: Long = if (seizure?.startedAt != null) seizure.startedAt?.time!! else null!!
            val alertReason = alertStatus?.reason
            val alertLog = LogAlert(alertId, null, timestamp, alertReason!!)
            // A location is attached only when both coordinates are present; accuracy is then
            // asserted non-null.
            if (seizure.locationLatitude != null && seizure.locationLongitude != null) {
                val location = LogLocation(seizure.locationLatitude!!, seizure.locationLongitude!!, seizure.locationAccuracy!!)
                logger.recordWarning(logInfo, alertLog, location)
            } else {
                logger.recordWarning(logInfo, alertLog)
            }
        }
    }
}
