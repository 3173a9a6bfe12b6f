/*
 * Stores and reads AlertRecord rows in the offline_alert_status table through Room. The
 * constructor builds one prepared-statement adapter each for insert, delete and update. insert and
 * delete run their adapter inside a transaction, and findById runs a one-argument query and maps
 * the first row back into an AlertRecord.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

public class OfflineAlertStatusDaoImpl implements AlertRecordDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<AlertRecord> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<AlertRecord> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<AlertRecord> updateAdapter;

  public OfflineAlertStatusDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<AlertRecord>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL instead of 0, and OR REPLACE makes an insert whose
        // nonzero id already exists overwrite that row rather than fail.
        return "INSERT OR REPLACE INTO `offline_alert_status`(`id`,`userId`,`reason`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlertRecord value) {
        stmt.bindLong(1, value.getId());
        // The record's timestamp goes into the userId column; findById reads it back from the same
        // column.
        stmt.bindLong(2, value.getTimestamp());
        stmt.bindLong(3, value.getReason());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AlertRecord>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `offline_alert_status` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlertRecord value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<AlertRecord>(database) {
      @Override
      public String createQuery() {
        // The id is bound both as the new value and in the WHERE clause, so the row is matched by
        // the record's own id; OR ABORT stops the statement on a constraint error.
        return "UPDATE OR ABORT `offline_alert_status` SET `id` = ?,`userId` = ?,`reason` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlertRecord value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestamp());
        stmt.bindLong(3, value.getReason());
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long insert(final AlertRecord alert) {
    database.beginTransaction();
    try {
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the insert back.
      long _result = insertionAdapter.insertAndReturnId(alert);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final AlertRecord alert) {
    database.beginTransaction();
    try {
      // A record whose id matches no row deletes nothing and raises no error.
      deletionAdapter.handle(alert);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public AlertRecord findById(long alertId) {
    final String _sql = "SELECT * FROM offline_alert_status WHERE id = ?";
    // The query object comes from a shared pool and must be released after use, which the finally
    // block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, alertId);
    final Cursor _cursor = database.query(_statement);
    try {
      // getColumnIndexOrThrow throws if a column is missing from the result, before any row is
      // read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
      AlertRecord _result;
      if(_cursor.moveToFirst()) {
        _result = new AlertRecord();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _result.setReason(_cursor.getInt(_cursorIndexOfReason));
      } else {
        // No matching row gives null, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
