/*
 * Declares insert, which returns a Long, plus lookup by user id and delete for device-event
 * records.
 */
package unnamed

interface DeviceEventRecordDao {
    fun insert(deviceEvent: DeviceEventRecord): Long

    fun findByUserId(userId: Long): List<DeviceEventRecord>

    fun delete(deviceEvent: DeviceEventRecord)
}
