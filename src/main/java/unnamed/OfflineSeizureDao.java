/*
 * Room data access for the offline_seizure table. Three adapters built in the constructor bind a
 * SeizureRecord for insert, delete and update. The insert and delete adapters back the insert and
 * delete methods, which each run in their own transaction, and findById reads a single row back
 * into a record. Dates pass through DateConverter as Long values, and booleans are stored as 1 or
 * 0. The record's timestamp property is stored in the userId column and read back from it.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.Date;

public class OfflineSeizureDao implements SeizureRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSeizureRecord;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSeizureRecord;

  /**
   * Binds all ten columns plus the id in the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSeizureRecord;

  public OfflineSeizureDao(RoomDatabase __db) {
    super();
    this.__db = __db;
    this.__insertionAdapterOfSeizureRecord = new EntityInsertionAdapter<SeizureRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif makes an id of 0 bind as NULL rather than the literal 0. OR IGNORE makes a
        // conflicting row a no-op, and then insertAndReturnId returns -1 instead of a row id.
        return "INSERT OR IGNORE INTO `offline_seizure`(`id`,`userId`,`falsePositive`,`alertId`,`receivedAt`,`startedAt`,`locationLongitude`,`locationLatitude`,`locationAccuracy`,`uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeizureRecord value) {
        stmt.bindLong(1, value.getId());
        // The timestamp property fills the userId column, second in the column list.
        stmt.bindLong(2, value.getTimestamp());
        final int _tmp;
        // false is stored as 0 and true as 1.
        _tmp = value.isFalsePositive() ? 1 : 0;
        stmt.bindLong(3, (long) _tmp);
        // A null alert id is stored as SQL NULL.
        if (value.getAlertId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getAlertId().longValue());
        }
        final Long _tmp_1;
        // The Date is turned into a Long by DateConverter. A null result is bound as NULL.
        _tmp_1 = DateConverter.toTimestamp(value.getReceivedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1.longValue());
        }
        final Long _tmp_2;
        _tmp_2 = DateConverter.toTimestamp(value.getStartedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2.longValue());
        }
        // Longitude and latitude are nullable Doubles, so an absent location stores NULLs rather
        // than zeros.
        if (value.getLocationLongitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getLocationLongitude().doubleValue());
        }
        if (value.getLocationLatitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getLocationLatitude().doubleValue());
        }
        if (value.getLocationAccuracy() == null) {
          stmt.bindNull(9);
        } else {
          // Accuracy is an Integer widened to long for binding.
          stmt.bindLong(9, value.getLocationAccuracy().intValue());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUuid());
        }
      }
    };
    this.__deletionAdapterOfSeizureRecord = new EntityDeletionOrUpdateAdapter<SeizureRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `offline_seizure` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeizureRecord value) {
        // Deletion matches on id alone. A record whose id is not present deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSeizureRecord = new EntityDeletionOrUpdateAdapter<SeizureRecord>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement with an exception. The WHERE
        // clause picks the row by its current id.
        return "UPDATE OR ABORT `offline_seizure` SET `id` = ?,`userId` = ?,`falsePositive` = ?,`alertId` = ?,`receivedAt` = ?,`startedAt` = ?,`locationLongitude` = ?,`locationLatitude` = ?,`locationAccuracy` = ?,`uuid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeizureRecord value) {
        // Binding order must follow the SET list exactly. A shift would write values into the
        // wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestamp());
        final int _tmp;
        _tmp = value.isFalsePositive() ? 1 : 0;
        stmt.bindLong(3, (long) _tmp);
        if (value.getAlertId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getAlertId().longValue());
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(value.getReceivedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1.longValue());
        }
        final Long _tmp_2;
        _tmp_2 = DateConverter.toTimestamp(value.getStartedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2.longValue());
        }
        if (value.getLocationLongitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getLocationLongitude().doubleValue());
        }
        if (value.getLocationLatitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getLocationLatitude().doubleValue());
        }
        if (value.getLocationAccuracy() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getLocationAccuracy().intValue());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUuid());
        }
        // The eleventh placeholder is the WHERE id. It holds the same value as the first, so an
        // update never moves a row to another id.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  @Override
  public long insert(final SeizureRecord offlineSeizure) {
    // The insert commits only if setTransactionSuccessful is reached. An exception skips it, and
    // finally ends the transaction without committing.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSeizureRecord.insertAndReturnId(offlineSeizure);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SeizureRecord offlineSeizure) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSeizureRecord.handle(offlineSeizure);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SeizureRecord findById(final long id) {
    final String _sql = "SELECT * FROM offline_seizure WHERE id = ?";
    // Takes a pooled query with one argument slot. It is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFalsePositive = _cursor.getColumnIndexOrThrow("falsePositive");
      final int _cursorIndexOfAlertId = _cursor.getColumnIndexOrThrow("alertId");
      final int _cursorIndexOfReceivedAt = _cursor.getColumnIndexOrThrow("receivedAt");
      final int _cursorIndexOfStartedAt = _cursor.getColumnIndexOrThrow("startedAt");
      final int _cursorIndexOfLocationLongitude = _cursor.getColumnIndexOrThrow("locationLongitude");
      final int _cursorIndexOfLocationLatitude = _cursor.getColumnIndexOrThrow("locationLatitude");
      final int _cursorIndexOfLocationAccuracy = _cursor.getColumnIndexOrThrow("locationAccuracy");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final SeizureRecord _result;
      // Only the first row is mapped. With no row for the id the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new SeizureRecord();
        final int _tmpId;
        // The id is read as an int.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        // The userId column is read back into the timestamp property, mirroring the insert
        // binding.
        _result.setTimestamp(_tmpUserId);
        final boolean _tmpFalsePositive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFalsePositive);
        // Any non-zero stored value reads as true. For example, 1 gives true and 0 gives false.
        _tmpFalsePositive = _tmp != 0;
        _result.setFalsePositive(_tmpFalsePositive);
        final Long _tmpAlertId;
        if (_cursor.isNull(_cursorIndexOfAlertId)) {
          _tmpAlertId = null;
        } else {
          _tmpAlertId = _cursor.getLong(_cursorIndexOfAlertId);
        }
        _result.setAlertId(_tmpAlertId);
        final Date _tmpReceivedAt;
        final Long _tmp_1;
        // A NULL column becomes a null Long before DateConverter.toDate is called. The same
        // happens for startedAt.
        if (_cursor.isNull(_cursorIndexOfReceivedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfReceivedAt);
        }
        _tmpReceivedAt = DateConverter.toDate(_tmp_1);
        _result.setReceivedAt(_tmpReceivedAt);
        final Date _tmpStartedAt;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartedAt);
        }
        _tmpStartedAt = DateConverter.toDate(_tmp_2);
        _result.setStartedAt(_tmpStartedAt);
        final Double _tmpLocationLongitude;
        if (_cursor.isNull(_cursorIndexOfLocationLongitude)) {
          _tmpLocationLongitude = null;
        } else {
          _tmpLocationLongitude = _cursor.getDouble(_cursorIndexOfLocationLongitude);
        }
        _result.setLocationLongitude(_tmpLocationLongitude);
        final Double _tmpLocationLatitude;
        if (_cursor.isNull(_cursorIndexOfLocationLatitude)) {
          _tmpLocationLatitude = null;
        } else {
          _tmpLocationLatitude = _cursor.getDouble(_cursorIndexOfLocationLatitude);
        }
        _result.setLocationLatitude(_tmpLocationLatitude);
        final Integer _tmpLocationAccuracy;
        if (_cursor.isNull(_cursorIndexOfLocationAccuracy)) {
          _tmpLocationAccuracy = null;
        } else {
          // Accuracy stays null when the column is NULL instead of defaulting to 0.
          _tmpLocationAccuracy = _cursor.getInt(_cursorIndexOfLocationAccuracy);
        }
        _result.setLocationAccuracy(_tmpLocationAccuracy);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _result.setUuid(_tmpUuid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
