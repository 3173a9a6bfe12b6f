/*
 * Holds the data of one seizure event and carries it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor write and read the same fields in the same order. They
 * turn null dates into -1 and missing location values into -9999, so that primitive slots can
 * carry them. CREATOR is the entry point Android uses to rebuild an object from a parcel, and
 * compareTo orders seizures by startedAt.
 */
package com.obrorix.lib.datamodel.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrorix.lib.datamodel.AlertLog;
import com.obrorix.lib.datamodel.UserEventSeizureType;

import java.util.Date;

/**
 * Seizure Object
 *
 * Stores all data that is associated with a single seizure event.
 */
public class Seizure implements Parcelable, Comparable<Seizure> {

    /** id of the Seizure */
    private long id;
    /** id of the user associated with the event */
    private long userId;

    /** an optional note */
    private String note;
    /** timestamp of the creation */
    private Date createdAt;
    /** timestamp of the last update */
    private Date updatedAt;
    /** id of the seizure type */
    private Long   seizureTypeId;
    /** intensity of the seizure */
    private Integer intensity;
    /** marked as false positive */
    private boolean falsePositive;
    /** marked as false negative */
    private boolean falseNegative;

    /** id of the assigned alert log */
    private Long alertId;

    /**
     * Parcelled as epoch milliseconds, with -1 standing for null.
     */
    private Date receivedAt;
    /**
     * The time compareTo orders by; parcelled as epoch milliseconds, with -1 standing for null.
     */
    private Date startedAt;
    /**
     * Boxed so it can be null; writeValue carries the null through the parcel.
     */
    private Integer duration;

    /**
     * Boxed id that stays null when unset; writeValue keeps the null across the parcel.
     */
    private Long createdByUserId;

    /**
     * Alert object kept beside alertId; nothing in this class keeps the two in step, so setting
     * one leaves the other unchanged.
     */
    private AlertLog alert;
    /**
     * Type object kept beside seizureTypeId; the two are set independently and are not checked
     * against each other.
     */
    private UserEventSeizureType seizureType;

    /** Longitude of the location **/
    private Double locationLongitude;
    /** Latitude of the location **/
    private Double locationLatitude;
    /** Accuracy of the location **/
    private Integer locationAccuracy;
    /** Timestamp of the location **/
    private Long locationTime;

    /**
     * Written and read last; a new field has to go at the same position in writeToParcel and the
     * Parcel constructor, or every following read picks up the wrong bytes.
     */
    private Long deviceTriggerEventId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }


    public Long getSeizureTypeId() {
        return seizureTypeId;
    }

    public void setSeizureTypeId(Long seizureTypeId) {
        this.seizureTypeId = seizureTypeId;
    }

    public Integer getIntensity() {
        return intensity;
    }

    public void setIntensity(Integer intensity) {
        this.intensity = intensity;
    }

    public boolean isFalsePositive() {
        return falsePositive;
    }

    public void setFalsePositive(boolean falsePositive) {
        this.falsePositive = falsePositive;
    }

    public boolean isFalseNegative() {
        return falseNegative;
    }

    public void setFalseNegative(boolean falseNegative) {
        this.falseNegative = falseNegative;
    }

    public Long getAlertId() {
        return alertId;
    }

    public void setAlertId(Long alertId) {
        this.alertId = alertId;
    }

    public Date getReceivedAt() {
        return receivedAt;
    }

    public void setReceivedAt(Date receivedAt) {
        this.receivedAt = receivedAt;
    }

    public Date getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(Date startedAt) {
        this.startedAt = startedAt;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Long getCreatedByUserId() {
        return createdByUserId;
    }

    public void setCreatedByUserId(Long createdByUserId) {
        this.createdByUserId = createdByUserId;
    }


    public AlertLog getAlert() {
        return alert;
    }

    public void setAlert(AlertLog alert) {
        this.alert = alert;
    }

    public UserEventSeizureType getSeizureType() {
        return seizureType;
    }

    public void setSeizureType(UserEventSeizureType seizureType) {
        this.seizureType = seizureType;
    }

    public Double getLocationLongitude() {
        return locationLongitude;
    }

    public void setLocationLongitude(Double locationLongitude) {
        this.locationLongitude = locationLongitude;
    }

    public Double getLocationLatitude() {
        return locationLatitude;
    }

    public void setLocationLatitude(Double locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public Integer getLocationAccuracy() {
        return locationAccuracy;
    }

    public void setLocationAccuracy(Integer locationAccuracy) {
        this.locationAccuracy = locationAccuracy;
    }

    public Long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(Long locationTime) {
        this.locationTime = locationTime;
    }

    public Long getDeviceTriggerEventId() {
        return deviceTriggerEventId;
    }

    public void setDeviceTriggerEventId(Long deviceTriggerEventId) {
        this.deviceTriggerEventId = deviceTriggerEventId;
    }

    /**
     * Orders seizures by start time, earliest first, so sorting a list gives chronological order;
     * both seizures need a non-null startedAt, since the call dereferences this.startedAt and
     * Date.compareTo reads the other's time.
     */
    @Override
    public int compareTo(Seizure o) {
        return  this.startedAt.compareTo(o.startedAt);
    }

    /**
     * Returns 0, declaring no file descriptors among the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor mirrors: dates as epoch
     * milliseconds with -1 for null, boxed numbers through writeValue, which tags the type and
     * keeps null, booleans as one byte each with 1 for true, and alert and seizureType as nested
     * Parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.userId);
        dest.writeString(this.note);
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1);
        dest.writeValue(this.seizureTypeId);
        dest.writeValue(this.intensity);
        dest.writeByte(this.falsePositive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.falseNegative ? (byte) 1 : (byte) 0);
        dest.writeValue(this.alertId);
        dest.writeLong(this.receivedAt != null ? this.receivedAt.getTime() : -1);
        dest.writeLong(this.startedAt != null ? this.startedAt.getTime() : -1);
        dest.writeValue(this.duration);
        dest.writeValue(this.createdByUserId);
        dest.writeParcelable(this.alert, flags);
        dest.writeParcelable(this.seizureType, flags);

        // -9999 marks a missing location value
        dest.writeInt(this.locationAccuracy != null ? this.locationAccuracy : -9999);
        // Longitude and latitude use the same marker as a double, -9999.0.
        dest.writeDouble(this.locationLongitude != null ? this.locationLongitude : -9999.0);
        dest.writeDouble(this.locationLatitude != null ? this.locationLatitude : -9999.0);
        // A null location time is written as -9999; any other value is written as is.
        dest.writeLong(this.locationTime != null ? this.locationTime : -9999);
        dest.writeValue(this.deviceTriggerEventId);
    }

    /**
     * Leaves every reference field null and the primitives zero or false; it has to be declared
     * because the Parcel constructor removes the implicit one.
     */
    public Seizure() {
    }

    /**
     * Rebuilds a seizure by reading values in exactly the order writeToParcel wrote them; it is
     * reached through CREATOR.
     */
    protected Seizure(Parcel in) {
        this.id = in.readLong();
        this.userId = in.readLong();
        this.note = in.readString();

        long tmpCreatedAt = in.readLong();
        // -1 maps back to null, so a date written as null round-trips as null.
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);

        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        // readValue returns the boxed value, or null, matching writeValue; the class loader lets
        // it resolve the type.
        this.seizureTypeId = (Long) in.readValue(Long.class.getClassLoader());
        this.intensity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.falsePositive = in.readByte() != 0;
        this.falseNegative = in.readByte() != 0;
        this.alertId = (Long) in.readValue(Long.class.getClassLoader());

        long tmpReceivedAt = in.readLong();
        this.receivedAt = tmpReceivedAt == -1 ? null : new Date(tmpReceivedAt);

        long tmpStartedAt = in.readLong();
        this.startedAt = tmpStartedAt == -1 ? null : new Date(tmpStartedAt);
        this.duration = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createdByUserId = (Long) in.readValue(Long.class.getClassLoader());
        // Nested objects are rebuilt with their own class loaders; a null written by
        // writeParcelable reads back as null.
        this.alert = in.readParcelable(AlertLog.class.getClassLoader());
        this.seizureType = in.readParcelable(UserEventSeizureType.class.getClassLoader());

        int tmpAccuracy = in.readInt();
        // Only the exact value -9999 becomes null; any other int, negatives included, is kept.
        this.locationAccuracy = tmpAccuracy == -9999 ? null : tmpAccuracy;

        double tmpLon = in.readDouble();
        // Any longitude at or below -9999.0 becomes null, e.g. -9999.0 reads back as null while
        // -180.0 is kept.
        this.locationLongitude = tmpLon <= -9999.0 ? null : tmpLon;

        double tmpLat = in.readDouble();
        this.locationLatitude = tmpLat <= -9999.0 ? null : tmpLat;

        long tmpLocTime = in.readLong();
        // Kept only when above -9999, so -9999 and anything lower read back as null, while 1000
        // stays 1000.
        this.locationTime = tmpLocTime > -9999 ? tmpLocTime : null;

        this.deviceTriggerEventId = (Long) in.readValue(Long.class.getClassLoader());

    }

    /**
     * Android looks up this public static field by name to create seizures from a parcel;
     * createFromParcel delegates to the protected constructor, and newArray sizes typed arrays.
     */
    public static final Parcelable.Creator<Seizure> CREATOR = new Parcelable.Creator<Seizure>() {
        @Override
        public Seizure createFromParcel(Parcel source) {
            return new Seizure(source);
        }

        @Override
        public Seizure[] newArray(int size) {
            return new Seizure[size];
        }
    };
}
