/*
 * Flattens a DeviceEvent into a storable record. The caller supplies where the record falls in a
 * sequence, such as sequenceNumber 2 of sequenceTotal 3.
 */
package unnamed

import com.obrorix.lib.datamodel.events.DeviceEvent

class DeviceEventRecord {
    var position: Int = 0
    var userId: Long = 0
    var deviceId: Long = 0
    var timestamp: Long = 0
    var triggerEventTypeId: Long = 0
    var firmware: String? = null
    var appRelease: String? = null
    /**
     * Nullable, but starts at 0 rather than null; create overwrites it with the event's value,
     * which may be null.
     */
    var sensitivityLevel: Byte? = 0
    var sequenceNumber: Int = 0
    var sequenceTotal: Int = 0

    companion object FACTORY {
        /**
         * Copies the event fields, widening triggerEventTypeId to Long. position is never set here
         * and stays 0.
         */
        fun create(deviceEvent: DeviceEvent, sequenceNumber: Int, sequenceTotal: Int): DeviceEventRecord {
            val deviceEventRecord = DeviceEventRecord()
            deviceEventRecord.userId = deviceEvent.userId
            deviceEventRecord.deviceId = deviceEvent.deviceId
            deviceEventRecord.timestamp = deviceEvent.timestamp
            deviceEventRecord.triggerEventTypeId = deviceEvent.triggerEventTypeId.toLong()
            deviceEventRecord.appRelease = deviceEvent.appRelease
            deviceEventRecord.firmware = deviceEvent.firmware
            deviceEventRecord.sensitivityLevel = deviceEvent.sensitivityLevel
            deviceEventRecord.sequenceNumber = sequenceNumber
            deviceEventRecord.sequenceTotal = sequenceTotal

            return deviceEventRecord
        }
    }
}
