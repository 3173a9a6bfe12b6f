/*
 * Builds and opens the offline SQLite store through Room. createOpenHelper wraps a delegate that
 * creates the three tables, their indexes and the identity row, checks the schema after
 * migrations, and on each open turns on foreign keys and starts invalidation tracking. The
 * invalidation tracker watches the same three tables, and clearAllTables empties them in one
 * transaction. Three getters each hand out one lazily built DAO, and all three DAOs share this
 * database instance. Device event rows point at a seizure row and an alert status row through
 * foreign keys. Any schema change must therefore keep the create statements, the drop list, the
 * validation maps and the tracker's table list in step.
 */
package com.obrorix.embrace.alert.dataprovider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import unnamed.AlertRecordDao;
import unnamed.OfflineAlertStatusDaoImpl;
import unnamed.DeviceEventRecordDao;
import unnamed.OfflineDeviceEventDao;
import unnamed.SeizureRecordDao;
import unnamed.OfflineSeizureDao;

public class OfflineDatabase_Impl extends OfflineDatabase {
    /**
     * Each DAO field is volatile so that the unlocked null check in its getter sees a fully built
     * instance written by another thread. A field stays null until its getter is first called.
     */
    private volatile SeizureRecordDao seizureDao;
    private volatile DeviceEventRecordDao deviceEventDao;
    private volatile AlertRecordDao alertStatusDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper checks the file against the version 6 given to the delegate and the hash
        // string passed after it. A new file goes through createAllTables and onCreate, and an
        // older one goes through the configured migrations and then validateMigration.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Only id, userId and falsePositive are NOT NULL, and the other columns may be
                // left null. AUTOINCREMENT stops SQLite from reusing an id after its row is
                // deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `offline_seizure` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `falsePositive` INTEGER NOT NULL, `alertId` INTEGER, `receivedAt` INTEGER, `startedAt` INTEGER, `locationLongitude` REAL, `locationLatitude` REAL, `locationAccuracy` INTEGER, `uuid` TEXT)");
                // Two seizures with the same startedAt cannot both be inserted. SQLite treats
                // NULLs as distinct in a unique index, so this index does not limit rows whose
                // startedAt is null.
                _db.execSQL("CREATE UNIQUE INDEX `index_offline_seizure_startedAt` ON `offline_seizure` (`startedAt`)");
                // Both foreign key columns are NOT NULL while their ON DELETE action is SET NULL.
                // With foreign keys on, a referenced seizure or alert status row therefore cannot
                // be removed while a device event still points at it, so device events are deleted
                // first.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `offline_device_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `triggerEventTypeId` INTEGER NOT NULL, `firmware` TEXT, `appRelease` TEXT, `sensitivityLevel` INTEGER, `offlineSeizureId` INTEGER NOT NULL, `offlineAlertStatusId` INTEGER NOT NULL, FOREIGN KEY(`offlineSeizureId`) REFERENCES `offline_seizure`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL , FOREIGN KEY(`offlineAlertStatusId`) REFERENCES `offline_alert_status`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
                // Each (offlineSeizureId, offlineAlertStatusId) pair may appear in only one device
                // event row.
                _db.execSQL("CREATE UNIQUE INDEX `index_offline_device_event_offlineSeizureId_offlineAlertStatusId` ON `offline_device_event` (`offlineSeizureId`, `offlineAlertStatusId`)");
                // Alert status rows hold only the owning user and an integer reason.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `offline_alert_status` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `reason` INTEGER NOT NULL)");
                // Room reads the row with id 42 on open and compares its identity_hash with the
                // hash passed to RoomOpenHelper. A mismatch makes the open fail, so this string
                // must match that argument.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7d945cbc34f5502527fe690421d55bf5\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // room_master_table is not dropped here, and createAllTables rewrites its row when
                // the tables are built again.
                _db.execSQL("DROP TABLE IF EXISTS `offline_seizure`");
                _db.execSQL("DROP TABLE IF EXISTS `offline_device_event`");
                _db.execSQL("DROP TABLE IF EXISTS `offline_alert_status`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs the callbacks registered with the database, in list order, after the tables
                // exist; the loop is skipped when mCallbacks is null.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored first so that the tracker and callbacks below, and
                // later DAO calls, all work on this handle.
                mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Binds the tracker from createInvalidationTracker to this connection so that
                // observers of the three tables hear about writes.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // Each expected table is rebuilt here as a column map, a foreign key set and an
                // index set, then compared with what TableInfo.read finds in the file. The last
                // number in each Column is its primary key position: 1 for id and 0 for every
                // other column.
                final HashMap<String, TableInfo.Column> _columnsOfflineSeizure = new HashMap<String, TableInfo.Column>(10);
                _columnsOfflineSeizure.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsOfflineSeizure.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
                _columnsOfflineSeizure.put("falsePositive", new TableInfo.Column("falsePositive", "INTEGER", true, 0));
                _columnsOfflineSeizure.put("alertId", new TableInfo.Column("alertId", "INTEGER", false, 0));
                _columnsOfflineSeizure.put("receivedAt", new TableInfo.Column("receivedAt", "INTEGER", false, 0));
                _columnsOfflineSeizure.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", false, 0));
                _columnsOfflineSeizure.put("locationLongitude", new TableInfo.Column("locationLongitude", "REAL", false, 0));
                _columnsOfflineSeizure.put("locationLatitude", new TableInfo.Column("locationLatitude", "REAL", false, 0));
                _columnsOfflineSeizure.put("locationAccuracy", new TableInfo.Column("locationAccuracy", "INTEGER", false, 0));
                _columnsOfflineSeizure.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineSeizure = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOfflineSeizure = new HashSet<TableInfo.Index>(1);
                _indicesOfflineSeizure.add(new TableInfo.Index("index_offline_seizure_startedAt", true, Arrays.asList("startedAt")));
                final TableInfo _infoOfflineSeizure = new TableInfo("offline_seizure", _columnsOfflineSeizure, _foreignKeysOfflineSeizure, _indicesOfflineSeizure);
                final TableInfo _existingOfflineSeizure = TableInfo.read(_db, "offline_seizure");
                // Any difference in a column's type, nullability or key position, or in a foreign
                // key or index, throws and aborts the open. The message carries both descriptions
                // so the mismatch can be read off.
                if (! _infoOfflineSeizure.equals(_existingOfflineSeizure)) {
                    throw new IllegalStateException("Migration didn't properly handle offline_seizure(com.obrorix.embrace.alert.dataprovider.OfflineSeizure).\n"
                            + " Expected:\n" + _infoOfflineSeizure + "\n"
                            + " Found:\n" + _existingOfflineSeizure);
                }
                final HashMap<String, TableInfo.Column> _columnsOfflineDeviceEvent = new HashMap<String, TableInfo.Column>(10);
                _columnsOfflineDeviceEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsOfflineDeviceEvent.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
                _columnsOfflineDeviceEvent.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0));
                _columnsOfflineDeviceEvent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
                _columnsOfflineDeviceEvent.put("triggerEventTypeId", new TableInfo.Column("triggerEventTypeId", "INTEGER", true, 0));
                _columnsOfflineDeviceEvent.put("firmware", new TableInfo.Column("firmware", "TEXT", false, 0));
                _columnsOfflineDeviceEvent.put("appRelease", new TableInfo.Column("appRelease", "TEXT", false, 0));
                _columnsOfflineDeviceEvent.put("sensitivityLevel", new TableInfo.Column("sensitivityLevel", "INTEGER", false, 0));
                _columnsOfflineDeviceEvent.put("offlineSeizureId", new TableInfo.Column("offlineSeizureId", "INTEGER", true, 0));
                _columnsOfflineDeviceEvent.put("offlineAlertStatusId", new TableInfo.Column("offlineAlertStatusId", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineDeviceEvent = new HashSet<TableInfo.ForeignKey>(2);
                // The constructor takes the on-delete action before the on-update action, the
                // reverse of the order in the SQL clause. These values must agree with the create
                // statement for offline_device_event.
                _foreignKeysOfflineDeviceEvent.add(new TableInfo.ForeignKey("offline_seizure", "SET NULL", "NO ACTION", Arrays.asList("offlineSeizureId"), Arrays.asList("id")));
                _foreignKeysOfflineDeviceEvent.add(new TableInfo.ForeignKey("offline_alert_status", "SET NULL", "NO ACTION", Arrays.asList("offlineAlertStatusId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesOfflineDeviceEvent = new HashSet<TableInfo.Index>(1);
                _indicesOfflineDeviceEvent.add(new TableInfo.Index("index_offline_device_event_offlineSeizureId_offlineAlertStatusId", true, Arrays.asList("offlineSeizureId", "offlineAlertStatusId")));
                final TableInfo _infoOfflineDeviceEvent = new TableInfo("offline_device_event", _columnsOfflineDeviceEvent, _foreignKeysOfflineDeviceEvent, _indicesOfflineDeviceEvent);
                final TableInfo _existingOfflineDeviceEvent = TableInfo.read(_db, "offline_device_event");
                if (! _infoOfflineDeviceEvent.equals(_existingOfflineDeviceEvent)) {
                    throw new IllegalStateException("Migration didn't properly handle offline_device_event(com.obrorix.embrace.alert.dataprovider.OfflineDeviceEvent).\n"
                            + " Expected:\n" + _infoOfflineDeviceEvent + "\n"
                            + " Found:\n" + _existingOfflineDeviceEvent);
                }
                // offline_alert_status has no foreign keys or indexes, so both sets are empty and
                // only the three columns are compared.
                final HashMap<String, TableInfo.Column> _columnsOfflineAlertStatus = new HashMap<String, TableInfo.Column>(3);
                _columnsOfflineAlertStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsOfflineAlertStatus.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
                _columnsOfflineAlertStatus.put("reason", new TableInfo.Column("reason", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineAlertStatus = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOfflineAlertStatus = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOfflineAlertStatus = new TableInfo("offline_alert_status", _columnsOfflineAlertStatus, _foreignKeysOfflineAlertStatus, _indicesOfflineAlertStatus);
                final TableInfo _existingOfflineAlertStatus = TableInfo.read(_db, "offline_alert_status");
                if (! _infoOfflineAlertStatus.equals(_existingOfflineAlertStatus)) {
                    throw new IllegalStateException("Migration didn't properly handle offline_alert_status(com.obrorix.embrace.alert.dataprovider.OfflineAlertStatus).\n"
                            + " Expected:\n" + _infoOfflineAlertStatus + "\n"
                            + " Found:\n" + _existingOfflineAlertStatus);
                }
            }
        }, "7d945cbc34f5502527fe690421d55bf5");
        // Registers the RoomOpenHelper as the callback of the platform helper under the configured
        // file name, so that open, create and upgrade events reach the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(_openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Only tables listed here notify observers, so a table left off this list would never
        // trigger an invalidation.
        return new InvalidationTracker(this, "offline_seizure", "offline_device_event", "offline_alert_status");
    }

    @Override
    public void clearAllTables() {
        // Empties every table in one transaction. Foreign keys are checked only when it commits, but
        // their ON DELETE SET NULL runs at once and the device event columns are NOT NULL, so the
        // device events go first.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        super.beginTransaction();
        try {
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `offline_device_event`");
            _db.execSQL("DELETE FROM `offline_seizure`");
            _db.execSQL("DELETE FROM `offline_alert_status`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran, so an exception from
            // any delete rolls back all three.
            super.endTransaction();
        }
    }

    @Override
    public SeizureRecordDao getPrimaryDao() {
        // Double-checked locking: once the DAO exists, the first read skips the lock. The second
        // check inside synchronized(this) stops two threads that both saw null from building two
        // instances.
        if (seizureDao != null) {
            return seizureDao;
        } else {
            synchronized(this) {
                if(seizureDao == null) {
                    seizureDao = new OfflineSeizureDao(this);
                }
                return seizureDao;
            }
        }
    }

    /**
     * Builds the device event DAO with the same lazy, locked construction as getPrimaryDao.
     */
    @Override
    public DeviceEventRecordDao getSecondaryDao() {
        if (deviceEventDao != null) {
            return deviceEventDao;
        } else {
            synchronized(this) {
                if(deviceEventDao == null) {
                    deviceEventDao = new OfflineDeviceEventDao(this);
                }
                return deviceEventDao;
            }
        }
    }

    /**
     * Builds the alert status DAO with the same lazy, locked construction as getPrimaryDao.
     */
    @Override
    public AlertRecordDao getTertiaryDao() {
        if (alertStatusDao != null) {
            return alertStatusDao;
        } else {
            synchronized(this) {
                if(alertStatusDao == null) {
                    alertStatusDao = new OfflineAlertStatusDaoImpl(this);
                }
                return alertStatusDao;
            }
        }
    }
}
