package com.obrorix.lib

import unnamed.DataStore
import unnamed.au

/**
 * Abstract, so a concrete subclass must supply sessionDao.
 */
abstract class SessionDatabase : au() {
    abstract val sessionDao: DataStore
}
