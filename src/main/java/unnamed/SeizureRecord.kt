/*
 * Turns a Seizure into a storable record, taking the timestamp separately from the seizure's own
 * fields. create also tags each record with a random UUID.
 */
package unnamed

import com.obrorix.lib.datamodel.events.Seizure
import java.util.Date
import java.util.UUID

class SeizureRecord {
    var id: Int = 0
    var timestamp: Long = 0
    var isFalsePositive: Boolean = false
    var alertId: Long? = null
    var receivedAt: Date? = null
    var startedAt: Date? = null
    var locationLongitude: Double? = null
    var locationLatitude: Double? = null
    /**
     * Location fields stay null when the seizure carries no location.
     */
    var locationAccuracy: Int? = null
    var uuid: String? = null

    companion object FACTORY {
        fun create(timestamp: Long, seizure: Seizure): SeizureRecord {
            val seizureRecord = SeizureRecord()
            seizureRecord.timestamp = timestamp
            seizureRecord.isFalsePositive = seizure.isFalsePositive
            seizureRecord.alertId = seizure.alertId
            seizureRecord.receivedAt = seizure.receivedAt
            seizureRecord.startedAt = seizure.startedAt
            seizureRecord.locationLongitude = seizure.locationLongitude
            seizureRecord.locationLatitude = seizure.locationLatitude
            seizureRecord.locationAccuracy = seizure.locationAccuracy
            // A new random UUID is generated on every call, so two records made from the same
            // Seizure get different uuids. id is left at 0.
            seizureRecord.uuid = UUID.randomUUID().toString()

            return seizureRecord
        }
    }
}
