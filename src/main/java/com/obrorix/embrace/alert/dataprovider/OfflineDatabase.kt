/*
 * Declares an abstract Room database that exposes three nullable DAOs: SeizureRecordDao,
 * DeviceEventRecordDao and AlertRecordDao.
 */
package com.obrorix.embrace.alert.dataprovider

import android.arch.persistence.room.RoomDatabase
import unnamed.AlertRecordDao
import unnamed.DeviceEventRecordDao
import unnamed.SeizureRecordDao

abstract class OfflineDatabase : RoomDatabase() {
    abstract val primaryDao: SeizureRecordDao?
    abstract val secondaryDao: DeviceEventRecordDao?
    abstract val tertiaryDao: AlertRecordDao?
}
