/*
 * Holds one stored alert with an id, a timestamp and a numeric reason. create copies the reason
 * from an AlertStatus and leaves id at 0.
 */
package unnamed

import com.obrorix.lib.datamodel.alert.AlertStatus

class AlertRecord {
    var id: Int = 0

    var timestamp: Long = 0
    var reason: Int = 0

    companion object FACTORY {
        fun create(timestamp: Long, alertStatus: AlertStatus): AlertRecord {
            val alertRecord = AlertRecord()
            alertRecord.timestamp = timestamp
            alertRecord.reason = alertStatus.reason

            return alertRecord
        }
    }
}
