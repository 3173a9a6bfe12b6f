/*
 * Declares an abstract Room database whose only member is an abstract DAO property.
 */
package com.obrorix.lib

import android.arch.persistence.room.RoomDatabase
import unnamed.DataStore

abstract class SessionDatabase : RoomDatabase() {
    abstract val sessionDao: DataStore
}
