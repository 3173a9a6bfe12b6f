/*
 * Room database implementation for three tables: each emb_file row carries an optional content
 * BLOB, is keyed by serial and counter, and belongs to a session_file row, which in turn points to
 * a user_session row. createOpenHelper plugs a RoomOpenHelper delegate into the SQLite helper
 * factory from the configuration; the delegate creates, drops, opens and validates the schema. On
 * each open it turns on foreign keys and initializes the invalidation tracker, which
 * createInvalidationTracker sets to watch all three tables. clearAllTables empties them in one
 * transaction off the main thread, and getSessionDao hands every caller the same lazily built
 * SessionDataStore.
 */
package com.obrorix.lib;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import unnamed.DataStore;
import unnamed.SessionDataStore;

public class SessionDatabase_Impl extends SessionDatabase {
  /**
   * Volatile so that a thread seeing a non-null dao in the unlocked check also sees a fully built
   * SessionDataStore.
   */
  private volatile DataStore dao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2 goes to the delegate, and the hash passed after it must equal the one
    // stored in room_master_table by createAllTables, since RoomOpenHelper compares the two when
    // the database opens.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Rows are identified by the pair (serial, counter), so inserting a second row with the
        // same pair conflicts. ON DELETE CASCADE removes a session_file row's emb_file rows
        // together with it, but only because onOpen switches foreign key enforcement on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `emb_file` (`user_id` INTEGER NOT NULL, `device_id` INTEGER NOT NULL, `session_id` INTEGER NOT NULL, `serial` TEXT NOT NULL, `counter` INTEGER NOT NULL, `start_timestamp` INTEGER NOT NULL, `end_timestamp` INTEGER NOT NULL, `firmware` TEXT, `start_session` INTEGER NOT NULL, `close_session` INTEGER NOT NULL, `content` BLOB, `content_size` INTEGER NOT NULL, PRIMARY KEY(`serial`, `counter`), FOREIGN KEY(`session_id`) REFERENCES `session_file`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Non-unique index on the foreign key column, so lookups and cascading deletes by
        // session_id need not scan the whole table.
        _db.execSQL("CREATE  INDEX `index_emb_file_session_id` ON `emb_file` (`session_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_session` (`id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `device_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX `index_user_session_id_user_id_device_id` ON `user_session` (`id`, `user_id`, `device_id`)");
        // Each session_file row must point at an existing user_session id; with NO ACTION,
        // deleting a user_session row that is still referenced fails instead of cascading.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `session_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `session` INTEGER NOT NULL, `previous_timestamp` INTEGER NOT NULL, `ready` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, FOREIGN KEY(`session`) REFERENCES `user_session`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // At most one session_file row may exist for a given (timestamp, session) pair; a
        // duplicate insert fails on this index.
        _db.execSQL("CREATE UNIQUE INDEX `index_session_file_timestamp_session` ON `session_file` (`timestamp`, `session`)");
        // Room's bookkeeping table; the single row written next stores the identity hash that is
        // checked against the expected one on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3c87483fa8402a5a75c7a8245a2c5332\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this during a destructive migration, before createAllTables rebuilds the
        // schema; room_master_table is left in place and its row is replaced on rebuild.
        _db.execSQL("DROP TABLE IF EXISTS `emb_file`");
        _db.execSQL("DROP TABLE IF EXISTS `user_session`");
        _db.execSQL("DROP TABLE IF EXISTS `session_file`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks stays null when no callbacks were registered with the database builder, so
        // the loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so the invalidation tracker and the callbacks below run against the
        // connection that has just opened.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection, so without this line
        // the CASCADE on emb_file and the NO ACTION check on session_file would not apply.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection so that later writes to the tables named in
        // createInvalidationTracker reach observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Runs after a migration: for each table it builds the expected column, foreign key and
        // index set, reads the real ones with TableInfo.read and throws IllegalStateException
        // listing both if they differ. The last Column argument is the column's position in the
        // primary key, with 0 meaning it is not part of the key, so serial = 1 and counter = 2
        // match PRIMARY KEY(serial, counter).
        final HashMap<String, TableInfo.Column> _columnsEmbFile = new HashMap<String, TableInfo.Column>(12);
        _columnsEmbFile.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsEmbFile.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0));
        _columnsEmbFile.put("session_id", new TableInfo.Column("session_id", "INTEGER", true, 0));
        _columnsEmbFile.put("serial", new TableInfo.Column("serial", "TEXT", true, 1));
        _columnsEmbFile.put("counter", new TableInfo.Column("counter", "INTEGER", true, 2));
        _columnsEmbFile.put("start_timestamp", new TableInfo.Column("start_timestamp", "INTEGER", true, 0));
        _columnsEmbFile.put("end_timestamp", new TableInfo.Column("end_timestamp", "INTEGER", true, 0));
        _columnsEmbFile.put("firmware", new TableInfo.Column("firmware", "TEXT", false, 0));
        _columnsEmbFile.put("start_session", new TableInfo.Column("start_session", "INTEGER", true, 0));
        _columnsEmbFile.put("close_session", new TableInfo.Column("close_session", "INTEGER", true, 0));
        _columnsEmbFile.put("content", new TableInfo.Column("content", "BLOB", false, 0));
        _columnsEmbFile.put("content_size", new TableInfo.Column("content_size", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmbFile = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns, matching the CASCADE and NO ACTION clauses in
        // the CREATE TABLE.
        _foreignKeysEmbFile.add(new TableInfo.ForeignKey("session_file", "CASCADE", "NO ACTION", Arrays.asList("session_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesEmbFile = new HashSet<TableInfo.Index>(1);
        _indicesEmbFile.add(new TableInfo.Index("index_emb_file_session_id", false, Arrays.asList("session_id")));
        final TableInfo _infoEmbFile = new TableInfo("emb_file", _columnsEmbFile, _foreignKeysEmbFile, _indicesEmbFile);
        // Reads the table as it exists on disk, so a missing table or any change to a column, key
        // or index makes the equality check below fail.
        final TableInfo _existingEmbFile = TableInfo.read(_db, "emb_file");
        if (! _infoEmbFile.equals(_existingEmbFile)) {
          throw new IllegalStateException("Migration didn't properly handle emb_file(com.obrorix.lib.embrace.session.EmbFile).\n"
                  + " Expected:\n" + _infoEmbFile + "\n"
                  + " Found:\n" + _existingEmbFile);
        }
        final HashMap<String, TableInfo.Column> _columnsUserSession = new HashMap<String, TableInfo.Column>(3);
        // Position 1 marks id as the sole primary key column, matching PRIMARY KEY(id).
        _columnsUserSession.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserSession.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsUserSession.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserSession = new HashSet<TableInfo.Index>(1);
        _indicesUserSession.add(new TableInfo.Index("index_user_session_id_user_id_device_id", true, Arrays.asList("id", "user_id", "device_id")));
        final TableInfo _infoUserSession = new TableInfo("user_session", _columnsUserSession, _foreignKeysUserSession, _indicesUserSession);
        final TableInfo _existingUserSession = TableInfo.read(_db, "user_session");
        if (! _infoUserSession.equals(_existingUserSession)) {
          throw new IllegalStateException("Migration didn't properly handle user_session(com.obrorix.lib.embrace.session.UserSession).\n"
                  + " Expected:\n" + _infoUserSession + "\n"
                  + " Found:\n" + _existingUserSession);
        }
        final HashMap<String, TableInfo.Column> _columnsSessionFile = new HashMap<String, TableInfo.Column>(6);
        // id is the primary key (position 1); AUTOINCREMENT does not appear here because it is not
        // part of what is compared.
        _columnsSessionFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSessionFile.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsSessionFile.put("session", new TableInfo.Column("session", "INTEGER", true, 0));
        _columnsSessionFile.put("previous_timestamp", new TableInfo.Column("previous_timestamp", "INTEGER", true, 0));
        _columnsSessionFile.put("ready", new TableInfo.Column("ready", "INTEGER", true, 0));
        _columnsSessionFile.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessionFile = new HashSet<TableInfo.ForeignKey>(1);
        // Both actions are NO ACTION, unlike emb_file's CASCADE, so these two descriptions must be
        // kept in step with their CREATE TABLE statements separately.
        _foreignKeysSessionFile.add(new TableInfo.ForeignKey("user_session", "NO ACTION", "NO ACTION", Arrays.asList("session"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSessionFile = new HashSet<TableInfo.Index>(1);
        _indicesSessionFile.add(new TableInfo.Index("index_session_file_timestamp_session", true, Arrays.asList("timestamp", "session")));
        final TableInfo _infoSessionFile = new TableInfo("session_file", _columnsSessionFile, _foreignKeysSessionFile, _indicesSessionFile);
        final TableInfo _existingSessionFile = TableInfo.read(_db, "session_file");
        if (! _infoSessionFile.equals(_existingSessionFile)) {
          throw new IllegalStateException("Migration didn't properly handle session_file(com.obrorix.lib.embrace.session.SessionFile).\n"
                  + " Expected:\n" + _infoSessionFile + "\n"
                  + " Found:\n" + _existingSessionFile);
        }
      }
    }, "3c87483fa8402a5a75c7a8245a2c5332");
    // Registers _openHelper as the callback, so every create, upgrade and open event from the
    // underlying helper is routed through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // These names must match the created tables; a table missing from this list would not notify
    // observers when it changes.
    return new InvalidationTracker(this, "emb_file","user_session","session_file");
  }

  @Override
  public void clearAllTables() {
    // Empties every table in one transaction. Foreign keys are checked only when it commits, so
    // the order of the deletes does not matter.
    super.assertNotMainThread();
    // Getting the writable database may open it for the first time, which runs onOpen and so
    // enables foreign keys before the deletes.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    super.beginTransaction();
    try {
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `emb_file`");
      _db.execSQL("DELETE FROM `user_session`");
      _db.execSQL("DELETE FROM `session_file`");
      // Without this mark, endTransaction in the finally block rolls back every delete, including
      // when any execSQL throws.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public DataStore getSessionDao() {
    // Unlocked fast path once the dao exists. The locked re-check below makes sure only one
    // SessionDataStore is built per database.
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        if(dao == null) {
          dao = new SessionDataStore(this);
        }
        return dao;
      }
    }
  }
}
