package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO for the offline_device_event table. Reads use the same column names that the
 * insert statement writes.
 */
public class OfflineDeviceEventDao implements DeviceEventRecordDao {
  private final au __db;

  private final ar __insertionAdapterOfDeviceEventRecord;

  private final aq __deletionAdapterOfDeviceEventRecord;

  public OfflineDeviceEventDao(au __db) {
    super();
    this.__db = __db;
    this.__insertionAdapterOfDeviceEventRecord = new ar<DeviceEventRecord>(__db) {
      @Override
      public String a() {
        // INSERT OR REPLACE: a row whose id already exists is replaced, not kept. nullif(?, 0)
        // turns a position of 0 into NULL, so SQLite assigns a new id. Any other position, such as
        // 5, writes to or overwrites row 5.
        return "INSERT OR REPLACE INTO `offline_device_event`(`id`,`userId`,`deviceId`,`timestamp`,`triggerEventTypeId`,`firmware`,`appRelease`,`sensitivityLevel`,`offlineSeizureId`,`offlineAlertStatusId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(aj stmt, DeviceEventRecord value) {
        // Placeholders are 1-based and must follow the column order in the SQL above.
        stmt.a(1, value.getPosition());
        stmt.a(2, value.getUserId());
        stmt.a(3, value.getDeviceId());
        stmt.a(4, value.getTimestamp());
        stmt.a(5, value.getTriggerEventTypeId());
        // Null firmware, app release and sensitivity are bound as SQL NULL, so those columns can
        // hold NULL.
        if (value.getFirmware() == null) {
          stmt.a(6);
        } else {
          stmt.a(6, value.getFirmware());
        }
        if (value.getAppRelease() == null) {
          stmt.a(7);
        } else {
          stmt.a(7, value.getAppRelease());
        }
        if (value.getSensitivityLevel() == null) {
          stmt.a(8);
        } else {
          // Stored as a byte, so the range is -128..127. findByUserId narrows it back with (byte)
          // and gets the same value.
          stmt.a(8, value.getSensitivityLevel().byteValue());
        }
        stmt.a(9, value.getSequenceNumber());
        stmt.a(10, value.getSequenceTotal());
      }
    };
    // Deletes match on id only. The other fields of the record are ignored.
    this.__deletionAdapterOfDeviceEventRecord = new aq<DeviceEventRecord>(__db) {
      @Override
      public String a() {
        return "DELETE FROM `offline_device_event` WHERE `id` = ?";
      }

      @Override
      public void a(aj stmt, DeviceEventRecord value) {
        stmt.a(1, value.getPosition());
      }
    };
  }

  /**
   * Inserts one record and returns the result of the insertion adapter.
   */
  @Override
  public long insert(final DeviceEventRecord offlineDeviceEvent) {
    __db.f();
    try {
      long _result = __insertionAdapterOfDeviceEventRecord.b(offlineDeviceEvent);
      __db.h();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public void update(final DeviceEventRecord offlineDeviceEvent) {
    __db.f();
    try {
      __deletionAdapterOfDeviceEventRecord.a(offlineDeviceEvent);
      __db.h();
    } finally {
      __db.g();
    }
  }

  /**
   * Returns every row for the user. With no match the list is empty, not null.
   */
  @Override
  public List<DeviceEventRecord> findByUserId(final long userId) {
    final String _sql = "SELECT * FROM offline_device_event WHERE userId = ?";
    final ax _statement = ax.a(_sql, 1);
    int _argIndex = 1;
    _statement.a(_argIndex, userId);
    final Cursor _cursor = __db.a(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
      // result, so renaming a column breaks this read.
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
      final List<DeviceEventRecord> _result = new ArrayList<DeviceEventRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceEventRecord _item;
        _item = new DeviceEventRecord();
        final int _tmpId;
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
        // sensitivityLevel is the only nullable number here. NULL maps back to a null Byte, not 0.
        if (_cursor.isNull(_cursorIndexOfSensitivityLevel)) {
          _tmpSensitivityLevel = null;
        } else {
          _tmpSensitivityLevel = (byte) _cursor.getShort(_cursorIndexOfSensitivityLevel);
        }
        _item.setSensitivityLevel(_tmpSensitivityLevel);
        final int _tmpSequenceNumber;
        _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        _item.setSequenceNumber(_tmpSequenceNumber);
        final int _tmpSequenceTotal;
        _tmpSequenceTotal = _cursor.getInt(_cursorIndexOfSequenceTotal);
        _item.setSequenceTotal(_tmpSequenceTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping throws.
      _cursor.close();
      _statement.b();
    }
  }
}
