/*
 * Maps EventKey, SessionFile and EmbFile objects to and from the user_session, session_file and
 * emb_file tables of a Room database. The constructor builds six statement adapters, each pairing
 * a fixed SQL string with a bind method that fills its ? placeholders by position, and the write
 * methods hand objects to them. Read methods bind their arguments into a RoomSQLiteQuery, copy
 * each cursor row into a new object through its setters, then close the cursor and release the
 * statement. Single-row reads return null when nothing matches, list reads an empty list, and sum
 * reads 0 when the query yields no row.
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

/**
 * Data store over the user_session, session_file and emb_file tables. Every write runs between
 * database.beginTransaction() and database.endTransaction(). database.setTransactionSuccessful() is
 * reached only when the write itself returned, and endTransaction() sits in finally so it runs even
 * when the write throws.
 */
public class SessionDataStore  implements DataStore{
    /**
     * The constructor hands this same instance to all six adapters, so the beginTransaction and
     * endTransaction calls made on it here bracket the statements those adapters run.
     */
    private final RoomDatabase database;
    /**
     * Used by addWindow only; an EventKey goes in as one row of three longs.
     */
    private final EntityInsertionAdapter<EventKey> insertUserSessionAdapter;
    /**
     * Used by addSession, whose insertAndReturnId gives back the row id of the row just written.
     */
    private final EntityInsertionAdapter<SessionFile> insertSessionFileAdapter;
    /**
     * Used by addSample; its twelve placeholders are bound one per EmbFile field, in the same
     * order as the column list of its query.
     */
    private final EntityInsertionAdapter<EmbFile> insertEmbFileAdapter;
    private final EntityDeletionOrUpdateAdapter<SessionFile> deleteSessionFileAdapter;
    /**
     * Used by deleteSamples, which passes it the whole list at once rather than one file at a
     * time.
     */
    private final EntityDeletionOrUpdateAdapter<EmbFile> deleteEmbFilesAdapter;
    /**
     * Used by updateSession; it rewrites every session_file column of the row whose id matches the
     * SessionFile's id.
     */
    private final EntityDeletionOrUpdateAdapter<SessionFile> updateSessionFileAdapter;

    /**
     * Only builds the adapters and keeps the database; no SQL runs until a write or read method is
     * called.
     */
    public SessionDataStore(final RoomDatabase __db) {
        this.database = __db;
        this.insertUserSessionAdapter = new EntityInsertionAdapter<EventKey>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes an insert that collides with an existing row fail instead of
                // overwriting it. EventKey fields map by position, not by name: timestamp goes to
                // id, ownerId to user_id and eventId to device_id.
                return  "INSERT OR ABORT INTO `user_session`(`id`,`user_id`,`device_id`) VALUES (?,?,?)";
            }

            // Positions 1 to 3 follow the column list of the query above, so reordering one
            // without the other writes values into the wrong columns.
            @Override
            public void bind(final SupportSQLiteStatement stmt, final EventKey value) {
                stmt.bindLong(1, value.getTimestamp());
                stmt.bindLong(2, value.getOwnerId());
                stmt.bindLong(3, value.getEventId());
            }
        };
        this.insertSessionFileAdapter = new EntityInsertionAdapter<SessionFile>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL, so a SessionFile that was never given an
                // id is inserted without one. Any other id is written as is, and OR REPLACE
                // overwrites the row already holding it.
                return
                        "INSERT OR REPLACE INTO `session_file`(`id`,`timestamp`,`session`,`previous_timestamp`,`ready`,`uploaded`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final SessionFile value) {
                // Example: a new SessionFile with id 0 binds 0 here and is stored under an id the
                // database picks, while a SessionFile read back with id 12 binds 12 and replaces
                // row 12 in place.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getTimestamp());
                stmt.bindLong(3, value.getSession());
                stmt.bindLong(4, value.getPreviousTimestamp());
                // Booleans are stored as 1 or 0, and the readers below turn any non-zero value
                // back into true.
                final long _tmp = value.isReady() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                final long _tmp_1 = value.isUploaded() ? 1 : 0;
                stmt.bindLong(6, _tmp_1);
            }
        };
        this.insertEmbFileAdapter = new EntityInsertionAdapter<EmbFile>(__db) {
            @Override
            public String createQuery() {
                return
                        "INSERT OR REPLACE INTO `emb_file`(`user_id`,`device_id`,`session_id`,`serial`,`counter`,`start_timestamp`,`end_timestamp`,`firmware`,`start_session`,`close_session`,`content`,`content_size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final EmbFile value) {
                // These three longs tie the file to a user, a device and a session; session_id is
                // the column that getSamples, getNextId and getFirstSample filter on.
                stmt.bindLong(1, value.getUserId());
                stmt.bindLong(2, value.getDeviceId());
                stmt.bindLong(3, value.getSessionId());
                // A null serial, firmware or content is bound as SQL NULL through the one-argument
                // call, not passed to the value setter.
                if (value.getSerial() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSerial());
                }
                stmt.bindLong(5, value.getCounter());
                stmt.bindLong(6, value.getStartTimestamp());
                stmt.bindLong(7, value.getEndTimestamp());
                if (value.getFirmware() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFirmware());
                }
                final long _tmp = value.isStartSession() ? 1 : 0;
                stmt.bindLong(9, _tmp);
                final long _tmp_1 = value.isCloseSession() ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                if (value.getContent() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindBlob(11, value.getContent());
                }
                // content_size is the column that getNextId and getStoredContentSize add up.
                stmt.bindLong(12, value.getContentSize());
            }
        };
        this.deleteSessionFileAdapter = new EntityDeletionOrUpdateAdapter<SessionFile>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `session_file` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final SessionFile value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.deleteEmbFilesAdapter = new EntityDeletionOrUpdateAdapter<EmbFile>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched on serial and counter together. A null serial is bound as NULL,
                // and `serial = NULL` matches no row in SQL, so such files stay in the table.
                return "DELETE FROM `emb_file` WHERE `serial` = ? AND `counter` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final EmbFile value) {
                if (value.getSerial() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSerial());
                }
                // Both placeholders must match for a row to go: deleting a file with counter 3
                // under one serial leaves a file with counter 3 under another serial in place.
                stmt.bindLong(2, value.getCounter());
            }
        };
        // With OR ABORT a constraint violation fails the statement and throws, so updateSession
        // never reaches setTransactionSuccessful and its transaction is rolled back.
        this.updateSessionFileAdapter = new EntityDeletionOrUpdateAdapter<SessionFile>(__db) {
            @Override
            public String createQuery() {
                // The id is bound both as the new value and in the WHERE clause, so it never
                // changes. If no row has that id, nothing is updated.
                return
                        "UPDATE OR ABORT `session_file` SET `id` = ?,`timestamp` = ?,`session` = ?,`previous_timestamp` = ?,`ready` = ?,`uploaded` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final SessionFile value) {
                // Positions 1 to 6 mirror the columns of the insert adapter, so an update writes
                // back every value the readers below fill in.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getTimestamp());
                stmt.bindLong(3, value.getSession());
                stmt.bindLong(4, value.getPreviousTimestamp());
                final long _tmp = value.isReady() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                final long _tmp_1 = value.isUploaded() ? 1 : 0;
                stmt.bindLong(6, _tmp_1);
                // This must stay the same id as the one bound at position 1, so the row is matched
                // by its own key.
                stmt.bindLong(7, value.getId());
            }
        };
    }

    /**
     * An insert whose id clashes with an existing row throws out of insert before
     * setTransactionSuccessful, so endTransaction rolls the write back and the exception reaches
     * the caller.
     */
    @Override
    public void addWindow(final EventKey userSession) {
        database.beginTransaction();
        try {
            insertUserSessionAdapter.insert(userSession);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the row id reported for the insert; for a SessionFile with id 0 this is the id the
     * database assigned, and the object must carry that id before updateSession can match its row,
     * since no stored row has id 0.
     */
    @Override
    public long addSession(final SessionFile sessionFile) {
        database.beginTransaction();
        try {
            // The value from insertAndReturnId() is held until setTransactionSuccessful() has run and is returned only if neither call
            // threw.
            long _result = insertSessionFileAdapter.insertAndReturnId(sessionFile);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * With OR REPLACE, an EmbFile that clashes with an existing row on a unique key replaces that
     * row instead of failing, so a repeated insert of the same keyed file overwrites rather than
     * throws.
     */
    @Override
    public void addSample(final EmbFile embFile) {
        database.beginTransaction();
        try {
            insertEmbFileAdapter.insert(embFile);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }



    // Deletes the given rows from emb_file, matched by serial and counter.
    @Override
    public void deleteSamples(final List<EmbFile> embFiles) {
        // The whole list is deleted inside a single transaction rather than one bracket
        // per file.
        database.beginTransaction();
        // handleMultiple runs the delete once per element; if one delete throws, the ones before
        // it are rolled back with the rest, and an empty list commits a transaction that changes
        // nothing.
        try {
            deleteEmbFilesAdapter.handleMultiple(embFiles);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The count of updated rows that handle returns is dropped, so a SessionFile whose id matches
     * no row, such as one still holding 0, changes nothing and raises no error.
     */
    @Override
    public void updateSession(final SessionFile sessionFile) {
        database.beginTransaction();
        try {
            updateSessionFileAdapter.handle(sessionFile);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public EventKey getWindow(final long ownerId, final long eventId) {
        // Returns the user_session row with the highest id for this user_id and device_id pair, or
        // null when the pair has none. ownerId binds to user_id and eventId to device_id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_session WHERE user_id = ? AND device_id = ? ORDER BY id DESC LIMIT 1", 2);
        int _argIndex = 1;
        // ownerId is the first placeholder and eventId the second, matching the order of user_id
        // and device_id in the WHERE clause.
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, eventId);
        final Cursor _cursor = database.query(_statement);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter; a
            // missing column makes getColumnIndexOrThrow throw IllegalArgumentException before any
            // row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("user_id");
            final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("device_id");
            final EventKey _result;
            // moveToFirst is false on an empty cursor, which is the null case. With rows of id 100
            // and 250 for user 3 and device 9, the descending order puts 250 first, so the
            // EventKey returned has timestamp 250.
            if(_cursor.moveToFirst()) {
                _result = new EventKey();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // The id column goes back into timestamp, the reverse of what the insert adapter
                // does, so an EventKey read here carries the same three values it was stored with.
                _result.setTimestamp(_tmpId);
                final long _tmpOwnerId;
                _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
                _result.setOwnerId(_tmpOwnerId);
                final long _tmpEventId;
                _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
                _result.setEventId(_tmpEventId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, and both happen on every
            // path, including when column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SessionFile getSession(final long session) {
        // Returns the newest ready row for this session value, highest id first, or null when
        // there is none.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM session_file WHERE session = ? AND ready ORDER BY id DESC LIMIT 1", 1);
        int _argIndex = 1;
        // Example: rows with id 8 and 11, both ready, for session 5 return row 11; a row for
        // session 5 that is not ready is never returned, however high its id.
        _statement.bindLong(_argIndex, session);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            final int _cursorIndexOfSession = _cursor.getColumnIndexOrThrow("session");
            final int _cursorIndexOfPreviousTimestamp = _cursor.getColumnIndexOrThrow("previous_timestamp");
            final int _cursorIndexOfReady = _cursor.getColumnIndexOrThrow("ready");
            final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("uploaded");
            final SessionFile _result;
            // With LIMIT 1 the cursor holds at most one row, so moveToFirst decides between that
            // row and null.
            if(_cursor.moveToFirst()) {
                _result = new SessionFile();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result.setTimestamp(_tmpTimestamp);
                final long _tmpSession;
                _tmpSession = _cursor.getLong(_cursorIndexOfSession);
                _result.setSession(_tmpSession);
                final long _tmpPreviousTimestamp;
                _tmpPreviousTimestamp = _cursor.getLong(_cursorIndexOfPreviousTimestamp);
                _result.setPreviousTimestamp(_tmpPreviousTimestamp);
                final boolean _tmpReady;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfReady);
                _tmpReady = _tmp != 0;
                _result.setReady(_tmpReady);
                final boolean _tmpUploaded;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfUploaded);
                _tmpUploaded = _tmp_1 != 0;
                _result.setUploaded(_tmpUploaded);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SessionFile getSessionAt(final long ownerId) {
        // The argument is matched against the session column. The query returns the newest row
        // that is neither ready nor uploaded, or null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM session_file WHERE session = ? AND NOT ready AND NOT uploaded ORDER BY id DESC LIMIT 1", 1);
        int _argIndex = 1;
        // Example: for session 5, row 3 (not ready) and row 6 (ready) give row 3, because row 6 is
        // filtered out before the ordering picks the highest id.
        _statement.bindLong(_argIndex, ownerId);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            final int _cursorIndexOfSession = _cursor.getColumnIndexOrThrow("session");
            final int _cursorIndexOfPreviousTimestamp = _cursor.getColumnIndexOrThrow("previous_timestamp");
            final int _cursorIndexOfReady = _cursor.getColumnIndexOrThrow("ready");
            final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("uploaded");
            final SessionFile _result;
            if(_cursor.moveToFirst()) {
                _result = new SessionFile();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result.setTimestamp(_tmpTimestamp);
                final long _tmpSession;
                _tmpSession = _cursor.getLong(_cursorIndexOfSession);
                _result.setSession(_tmpSession);
                final long _tmpPreviousTimestamp;
                _tmpPreviousTimestamp = _cursor.getLong(_cursorIndexOfPreviousTimestamp);
                _result.setPreviousTimestamp(_tmpPreviousTimestamp);
                final boolean _tmpReady;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfReady);
                _tmpReady = _tmp != 0;
                _result.setReady(_tmpReady);
                final boolean _tmpUploaded;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfUploaded);
                _tmpUploaded = _tmp_1 != 0;
                _result.setUploaded(_tmpUploaded);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SessionFile> getAllSessions() {
        // Ready rows not yet uploaded, oldest id first. The result is an empty list, not null,
        // when nothing matches.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM session_file WHERE ready AND NOT uploaded ORDER BY id ASC ", 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            final int _cursorIndexOfSession = _cursor.getColumnIndexOrThrow("session");
            final int _cursorIndexOfPreviousTimestamp = _cursor.getColumnIndexOrThrow("previous_timestamp");
            final int _cursorIndexOfReady = _cursor.getColumnIndexOrThrow("ready");
            final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("uploaded");
            // getCount() only sizes the list up front. The loop still adds exactly one item per
            // row.
            final List<SessionFile> _result = new ArrayList<SessionFile>(_cursor.getCount());
            // moveToNext starts before the first row, so the first call lands on row one and the
            // loop stops after the last; an empty cursor skips the loop and leaves the list empty.
            while(_cursor.moveToNext()) {
                final SessionFile _item;
                _item = new SessionFile();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.setTimestamp(_tmpTimestamp);
                final long _tmpSession;
                _tmpSession = _cursor.getLong(_cursorIndexOfSession);
                _item.setSession(_tmpSession);
                final long _tmpPreviousTimestamp;
                _tmpPreviousTimestamp = _cursor.getLong(_cursorIndexOfPreviousTimestamp);
                _item.setPreviousTimestamp(_tmpPreviousTimestamp);
                final boolean _tmpReady;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfReady);
                _tmpReady = _tmp != 0;
                _item.setReady(_tmpReady);
                final boolean _tmpUploaded;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfUploaded);
                _tmpUploaded = _tmp_1 != 0;
                _item.setUploaded(_tmpUploaded);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Total content size of the files stored for the given session.
    @Override
    public long getNextId(final long sessionId) {
        // GROUP BY yields no row at all for a session with no files, so the else branch returns 0.
        // Example: content_size values 100 and 250 for session 7 give 350.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT sum(content_size) FROM emb_file WHERE session_id = ? GROUP BY session_id ", 1);
        int _argIndex = 1;
        // Only files whose session_id equals the argument are summed; files of every other session
        // are ignored.
        _statement.bindLong(_argIndex, sessionId);
        final Cursor _cursor = database.query(_statement);
        try {
            final long _result;
            if(_cursor.moveToFirst()) {
                // The sum is read by column position 0 because the aggregate column has no name to
                // look up.
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<EmbFile> getSamples(final long session) {
        // Ascending start_timestamp is the order SessionFile relies on when it takes the first and
        // last file of a session.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM emb_file WHERE session_id = ? ORDER BY start_timestamp ASC ", 1);
        int _argIndex = 1;
        // Example: files for session 2 starting at 300, 100 and 200 come back in the order 100,
        // 200, 300.
        _statement.bindLong(_argIndex, session);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
            final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfSerial = _cursor.getColumnIndexOrThrow("serial");
            final int _cursorIndexOfCounter = _cursor.getColumnIndexOrThrow("counter");
            final int _cursorIndexOfStartTimestamp = _cursor.getColumnIndexOrThrow("start_timestamp");
            final int _cursorIndexOfEndTimestamp = _cursor.getColumnIndexOrThrow("end_timestamp");
            final int _cursorIndexOfFirmware = _cursor.getColumnIndexOrThrow("firmware");
            final int _cursorIndexOfStartSession = _cursor.getColumnIndexOrThrow("start_session");
            final int _cursorIndexOfCloseSession = _cursor.getColumnIndexOrThrow("close_session");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfContentSize = _cursor.getColumnIndexOrThrow("content_size");
            final List<EmbFile> _result = new ArrayList<EmbFile>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final EmbFile _item;
                _item = new EmbFile();
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final long _tmpDeviceId;
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                _item.setDeviceId(_tmpDeviceId);
                final long _tmpSessionId;
                _tmpSessionId = _cursor.getLong(_cursorIndexOfSessionId);
                _item.setSessionId(_tmpSessionId);
                final String _tmpSerial;
                // serial and firmware can come back null, because the insert writes NULL for them
                // when they are absent.
                _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
                _item.setSerial(_tmpSerial);
                final int _tmpCounter;
                // Together with serial, the counter read here is what deleteEmbFilesAdapter
                // matches on, so a list returned by this method can be handed straight to
                // deleteSamples.
                _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
                _item.setCounter(_tmpCounter);
                final long _tmpStartTimestamp;
                _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
                _item.setStartTimestamp(_tmpStartTimestamp);
                final long _tmpEndTimestamp;
                _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
                _item.setEndTimestamp(_tmpEndTimestamp);
                final String _tmpFirmware;
                _tmpFirmware = _cursor.getString(_cursorIndexOfFirmware);
                _item.setFirmware(_tmpFirmware);
                final boolean _tmpStartSession;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStartSession);
                _tmpStartSession = _tmp != 0;
                _item.setStartSession(_tmpStartSession);
                final boolean _tmpCloseSession;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCloseSession);
                _tmpCloseSession = _tmp_1 != 0;
                _item.setCloseSession(_tmpCloseSession);
                final byte[] _tmpContent;
                // content is read as a blob and may be null for the same reason.
                _tmpContent = _cursor.getBlob(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final int _tmpContentSize;
                // content_size is read back as stored and is not compared with the length of
                // content.
                _tmpContentSize = _cursor.getInt(_cursorIndexOfContentSize);
                _item.setContentSize(_tmpContentSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Total content size of all stored files.
    @Override
    public long getStoredContentSize() {
        // Without GROUP BY, sum over an empty table still yields one row holding NULL, so the else
        // branch does not cover the empty case.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT sum(content_size) FROM emb_file ", 0);
        // Covers every row in emb_file, whatever its session, unlike getNextId, which sums a
        // single session_id.
        final Cursor _cursor = database.query(_statement);
        try {
            final long _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public EmbFile getFirstSample(final long sessionId) {
        // Descending order with LIMIT 1 returns the file with the greatest start_timestamp for the
        // session, or null when the session has none.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM emb_file WHERE session_id = ? ORDER BY start_timestamp DESC LIMIT 1 ", 1);
        int _argIndex = 1;
        // Example: files in session 4 starting at 1000 and 2000 give the one starting at 2000; a
        // session with one file gives that file.
        _statement.bindLong(_argIndex, sessionId);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
            final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfSerial = _cursor.getColumnIndexOrThrow("serial");
            final int _cursorIndexOfCounter = _cursor.getColumnIndexOrThrow("counter");
            final int _cursorIndexOfStartTimestamp = _cursor.getColumnIndexOrThrow("start_timestamp");
            final int _cursorIndexOfEndTimestamp = _cursor.getColumnIndexOrThrow("end_timestamp");
            final int _cursorIndexOfFirmware = _cursor.getColumnIndexOrThrow("firmware");
            final int _cursorIndexOfStartSession = _cursor.getColumnIndexOrThrow("start_session");
            final int _cursorIndexOfCloseSession = _cursor.getColumnIndexOrThrow("close_session");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfContentSize = _cursor.getColumnIndexOrThrow("content_size");
            final EmbFile _result;
            // With LIMIT 1 at most one row exists, so moveToFirst chooses between that row and
            // null.
            if(_cursor.moveToFirst()) {
                _result = new EmbFile();
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final long _tmpDeviceId;
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                _result.setDeviceId(_tmpDeviceId);
                final long _tmpSessionId;
                _tmpSessionId = _cursor.getLong(_cursorIndexOfSessionId);
                _result.setSessionId(_tmpSessionId);
                final String _tmpSerial;
                _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
                _result.setSerial(_tmpSerial);
                final int _tmpCounter;
                _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
                _result.setCounter(_tmpCounter);
                final long _tmpStartTimestamp;
                _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
                _result.setStartTimestamp(_tmpStartTimestamp);
                final long _tmpEndTimestamp;
                _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
                _result.setEndTimestamp(_tmpEndTimestamp);
                final String _tmpFirmware;
                _tmpFirmware = _cursor.getString(_cursorIndexOfFirmware);
                _result.setFirmware(_tmpFirmware);
                final boolean _tmpStartSession;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStartSession);
                _tmpStartSession = _tmp != 0;
                _result.setStartSession(_tmpStartSession);
                final boolean _tmpCloseSession;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCloseSession);
                _tmpCloseSession = _tmp_1 != 0;
                _result.setCloseSession(_tmpCloseSession);
                final byte[] _tmpContent;
                _tmpContent = _cursor.getBlob(_cursorIndexOfContent);
                _result.setContent(_tmpContent);
                final int _tmpContentSize;
                _tmpContentSize = _cursor.getInt(_cursorIndexOfContentSize);
                _result.setContentSize(_tmpContentSize);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public EmbFile getLastSample(final long timestamp) {
        // Matches start_timestamp exactly, across all sessions. With no ORDER BY, when several
        // rows share the value, which one moveToFirst picks is not fixed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM emb_file WHERE start_timestamp = ? ", 1);
        int _argIndex = 1;
        // The argument is compared with start_timestamp, not with session_id; a file stored with
        // start_timestamp 1000 is found by passing 1000, whatever its session.
        _statement.bindLong(_argIndex, timestamp);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
            final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_id");
            final int _cursorIndexOfSerial = _cursor.getColumnIndexOrThrow("serial");
            final int _cursorIndexOfCounter = _cursor.getColumnIndexOrThrow("counter");
            final int _cursorIndexOfStartTimestamp = _cursor.getColumnIndexOrThrow("start_timestamp");
            final int _cursorIndexOfEndTimestamp = _cursor.getColumnIndexOrThrow("end_timestamp");
            final int _cursorIndexOfFirmware = _cursor.getColumnIndexOrThrow("firmware");
            final int _cursorIndexOfStartSession = _cursor.getColumnIndexOrThrow("start_session");
            final int _cursorIndexOfCloseSession = _cursor.getColumnIndexOrThrow("close_session");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfContentSize = _cursor.getColumnIndexOrThrow("content_size");
            final EmbFile _result;
            // Only the first row the cursor offers is read; any further rows with the same
            // start_timestamp are ignored.
            if(_cursor.moveToFirst()) {
                _result = new EmbFile();
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final long _tmpDeviceId;
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                _result.setDeviceId(_tmpDeviceId);
                final long _tmpSessionId;
                _tmpSessionId = _cursor.getLong(_cursorIndexOfSessionId);
                _result.setSessionId(_tmpSessionId);
                final String _tmpSerial;
                _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
                _result.setSerial(_tmpSerial);
                final int _tmpCounter;
                _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
                _result.setCounter(_tmpCounter);
                final long _tmpStartTimestamp;
                _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
                _result.setStartTimestamp(_tmpStartTimestamp);
                final long _tmpEndTimestamp;
                _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
                _result.setEndTimestamp(_tmpEndTimestamp);
                final String _tmpFirmware;
                _tmpFirmware = _cursor.getString(_cursorIndexOfFirmware);
                _result.setFirmware(_tmpFirmware);
                final boolean _tmpStartSession;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStartSession);
                _tmpStartSession = _tmp != 0;
                _result.setStartSession(_tmpStartSession);
                final boolean _tmpCloseSession;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCloseSession);
                _tmpCloseSession = _tmp_1 != 0;
                _result.setCloseSession(_tmpCloseSession);
                final byte[] _tmpContent;
                _tmpContent = _cursor.getBlob(_cursorIndexOfContent);
                _result.setContent(_tmpContent);
                final int _tmpContentSize;
                _tmpContentSize = _cursor.getInt(_cursorIndexOfContentSize);
                _result.setContentSize(_tmpContentSize);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Every value has already been copied into the EmbFile through its setters, so closing
            // the cursor here leaves the returned object usable.
            _cursor.close();
            _statement.release();
        }
    }
}
