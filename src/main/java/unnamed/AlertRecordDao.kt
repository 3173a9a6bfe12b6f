/*
 * Declares insert, which returns a Long, plus lookup by id and delete for alert records.
 */
package unnamed

interface AlertRecordDao {
    fun insert(alertRecord: AlertRecord): Long

    fun findById(id: Long): AlertRecord

    fun delete(alertRecord: AlertRecord)
}
