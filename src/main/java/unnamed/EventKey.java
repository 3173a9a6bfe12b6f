/*
 * Plain mutable holder of three longs, an owner id, an event id and a timestamp, each with a
 * getter and setter and no checks; SessionManager fills the timestamp with epoch seconds.
 */
package unnamed;

public class EventKey {

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    private long ownerId;

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    private long eventId;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private long timestamp;
}
