/*
 * Room entity for one stored device log file. Each row holds the raw bytes in content, along with
 * the user, device and session ids, the start and end timestamps, the firmware, and two flags
 * marking whether the file opens or closes its session. Room reads and writes the private fields
 * through the getter and setter pairs below.
 */
package unnamed;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.support.annotation.NonNull;

/**
 * One emb_file row: a log file read from the device, stored until its session is uploaded. A file
 * is identified by the device serial and its counter, and belongs to the session_file row in
 * sessionId.
 */
@Entity(tableName = "emb_file",
        primaryKeys = {"serial", "counter"},
        foreignKeys = @ForeignKey(entity = SessionFile.class, parentColumns = "id", childColumns = "session_id", onDelete = ForeignKey.CASCADE),
        indices = @Index("session_id"))
public class EmbFile {
    @ColumnInfo(name = "user_id")
    private long userId;
    @ColumnInfo(name = "device_id")
    private long deviceId;
    // When the row is inserted, this must hold the id of an existing session_file row, and
    // deleting that session row deletes this row too through the cascade. The index on this column
    // lets lookups by session and the cascade avoid scanning the whole table.
    @ColumnInfo(name = "session_id")
    private long sessionId;
    // Part of the composite primary key, so Room needs it marked non-null and creates the column
    // NOT NULL; it must be set before the row is inserted.
    @NonNull
    @ColumnInfo(name = "serial")
    private String serial;
    // Together with serial it forms the key, so two rows with the same serial and counter cannot
    // both be stored.
    @ColumnInfo(name = "counter")
    private int counter;
    @ColumnInfo(name = "start_timestamp")
    private long startTimestamp;
    @ColumnInfo(name = "end_timestamp")
    private long endTimestamp;
    @ColumnInfo(name = "firmware")
    private String firmware;
    // Room stores this and closeSession as 0 or 1 integers.
    @ColumnInfo(name = "start_session")
    private boolean startSession;
    @ColumnInfo(name = "close_session")
    private boolean closeSession;
    // Stored as a BLOB. Nothing in this class keeps contentSize equal to content.length; the two
    // are set separately.
    @ColumnInfo(name = "content")
    private byte[] content;
    @ColumnInfo(name = "content_size")
    private int contentSize;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public boolean isStartSession() {
        return startSession;
    }

    public void setStartSession(boolean startSession) {
        this.startSession = startSession;
    }

    public boolean isCloseSession() {
        return closeSession;
    }

    public void setCloseSession(boolean closeSession) {
        this.closeSession = closeSession;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public int getContentSize() {
        return contentSize;
    }

    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
    }
}
