/*
 * Declares insert, which returns a Long, plus lookup by id and delete for seizure records.
 */
package unnamed

interface SeizureRecordDao {
    fun insert(seizure: SeizureRecord): Long

    fun findById(id: Long): SeizureRecord

    fun delete(seizure: SeizureRecord)
}
