/*
 * Room data access for the offline_device_event table. Two adapters built in the constructor cover
 * inserting and deleting a DeviceEventRecord, and findByUserId maps query rows back to records.
 * Each write runs in its own transaction on the shared RoomDatabase. Some record properties map to
 * columns with other names: position is the id column, sequenceNumber is offlineSeizureId and
 * sequenceTotal is offlineAlertStatusId. Inserts, reads and deletes all follow that same mapping.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class OfflineDeviceEventDao implements DeviceEventRecordDao {
  private final RoomDatabase __db;

  /**
   * Compiled once per DAO and reused for every insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDeviceEventRecord;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDeviceEventRecord;

  public OfflineDeviceEventDao(RoomDatabase __db) {
    super();
    this.__db = __db;
    this.__insertionAdapterOfDeviceEventRecord = new EntityInsertionAdapter<DeviceEventRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a record with position 0 never inserts the literal
        // id 0. OR REPLACE makes a conflicting row get replaced rather than failing the insert.
        return "INSERT OR REPLACE INTO `offline_device_event`(`id`,`userId`,`deviceId`,`timestamp`,`triggerEventTypeId`,`firmware`,`appRelease`,`sensitivityLevel`,`offlineSeizureId`,`offlineAlertStatusId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceEventRecord value) {
        // The placeholder order must match the column list above. Position fills the id column.
        stmt.bindLong(1, value.getPosition());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getDeviceId());
        stmt.bindLong(4, value.getTimestamp());
        stmt.bindLong(5, value.getTriggerEventTypeId());
        if (value.getFirmware() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFirmware());
        }
        if (value.getAppRelease() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAppRelease());
        }
        if (value.getSensitivityLevel() == null) {
          stmt.bindNull(8);
        } else {
          // A non-null sensitivity is stored as its byte value, so Byte 5 is stored as 5.
          stmt.bindLong(8, value.getSensitivityLevel().byteValue());
        }
        // The sequence number fills offlineSeizureId and the sequence total fills
        // offlineAlertStatusId, matching the order of the column list.
        stmt.bindLong(9, value.getSequenceNumber());
        stmt.bindLong(10, value.getSequenceTotal());
      }
    };
    this.__deletionAdapterOfDeviceEventRecord = new EntityDeletionOrUpdateAdapter<DeviceEventRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `offline_device_event` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceEventRecord value) {
        // Deletion matches on id only, so the other fields of the passed record are ignored. A
        // record whose id is not in the table deletes nothing.
        stmt.bindLong(1, value.getPosition());
      }
    };
  }

  @Override
  public long insert(final DeviceEventRecord offlineDeviceEvent) {
    // The insert commits only if setTransactionSuccessful is reached. An exception skips it, and
    // endTransaction in finally then rolls back.
    __db.beginTransaction();
    try {
      // Returns the row id that the insert produced.
      long _result = __insertionAdapterOfDeviceEventRecord.insertAndReturnId(offlineDeviceEvent);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DeviceEventRecord offlineDeviceEvent) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDeviceEventRecord.handle(offlineDeviceEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DeviceEventRecord> findByUserId(final long userId) {
    final String _sql = "SELECT * FROM offline_device_event WHERE userId = ?";
    // Takes a pooled query with one argument slot. It is handed back through release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Resolves column positions once before the loop. A missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfTriggerEventTypeId = _cursor.getColumnIndexOrThrow("triggerEventTypeId");
      final int _cursorIndexOfFirmware = _cursor.getColumnIndexOrThrow("firmware");
      final int _cursorIndexOfAppRelease = _cursor.getColumnIndexOrThrow("appRelease");
      final int _cursorIndexOfSensitivityLevel = _cursor.getColumnIndexOrThrow("sensitivityLevel");
      final int _cursorIndexOfSequenceNumber = _cursor.getColumnIndexOrThrow("offlineSeizureId");
      final int _cursorIndexOfSequenceTotal = _cursor.getColumnIndexOrThrow("offlineAlertStatusId");
      // Sized from the row count. With no matching rows the result is an empty list, not null.
      final List<DeviceEventRecord> _result = new ArrayList<DeviceEventRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceEventRecord _item;
        _item = new DeviceEventRecord();
        final int _tmpId;
        // The id column is read as an int into position.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setPosition(_tmpId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final long _tmpTriggerEventTypeId;
        _tmpTriggerEventTypeId = _cursor.getLong(_cursorIndexOfTriggerEventTypeId);
        _item.setTriggerEventTypeId(_tmpTriggerEventTypeId);
        final String _tmpFirmware;
        _tmpFirmware = _cursor.getString(_cursorIndexOfFirmware);
        _item.setFirmware(_tmpFirmware);
        final String _tmpAppRelease;
        _tmpAppRelease = _cursor.getString(_cursorIndexOfAppRelease);
        _item.setAppRelease(_tmpAppRelease);
        final Byte _tmpSensitivityLevel;
        // A NULL sensitivity stays null. Otherwise it is read as a short and narrowed to a byte.
        if (_cursor.isNull(_cursorIndexOfSensitivityLevel)) {
          _tmpSensitivityLevel = null;
        } else {
          _tmpSensitivityLevel = (byte) _cursor.getShort(_cursorIndexOfSensitivityLevel);
        }
        _item.setSensitivityLevel(_tmpSensitivityLevel);
        final int _tmpSequenceNumber;
        // offlineSeizureId is read back into sequenceNumber and offlineAlertStatusId into
        // sequenceTotal, mirroring the insert binding.
        _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        _item.setSequenceNumber(_tmpSequenceNumber);
        final int _tmpSequenceTotal;
        _tmpSequenceTotal = _cursor.getInt(_cursorIndexOfSequenceTotal);
        _item.setSequenceTotal(_tmpSequenceTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
