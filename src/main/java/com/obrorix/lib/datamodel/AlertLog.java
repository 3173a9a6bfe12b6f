/*
 * Parcelable record of a single alert for a user: the provider's notification id, times, status
 * and delivery counts, the caregivers involved and when it was sent. Nullable values need special
 * handling in the Parcel format: Date fields go through a -1 sentinel, and the counts are Integer
 * objects written with writeValue so that null can round-trip. The protected constructor reads
 * everything back in the order writeToParcel wrote it, and CREATOR uses that constructor to
 * rebuild instances.
 */
package com.obrorix.lib.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlertLog implements Parcelable {

    private long id;
    private long userId;
    private String providerNotificationId;
    private Date providerTimeSent;
    private Date providerTimeClose;
    private String providerClosedCause;
    private String providerStatus;
    /**
     * The six provider counts are boxed Integer so they can stay null when unset; the getters and
     * setters convert them to and from int.
     */
    private Integer providerContactsAttempted;
    private Integer providerResponseCount;
    private Integer providerRecipientCount;
    private Integer providerContactedCount;
    private Integer providerDevicesContacted;
    private Integer providerPhoneSeconds;
    /**
     * May be null before unparcelling; after a Parcel round trip it is always a non-null list,
     * possibly empty.
     */
    private List<AlertCaregiver> caregivers;
    private Date sentAt;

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

    public String getProviderNotificationId() {
        return providerNotificationId;
    }

    public void setProviderNotificationId(String providerNotificationId) {
        this.providerNotificationId = providerNotificationId;
    }

    public Date getProviderTimeSent() {
        return providerTimeSent;
    }

    public void setProviderTimeSent(Date providerTimeSent) {
        this.providerTimeSent = providerTimeSent;
    }

    public Date getProviderTimeClose() {
        return providerTimeClose;
    }

    public void setProviderTimeClose(Date providerTimeClose) {
        this.providerTimeClose = providerTimeClose;
    }

    public String getProviderClosedCause() {
        return providerClosedCause;
    }

    public void setProviderClosedCause(String providerClosedCause) {
        this.providerClosedCause = providerClosedCause;
    }

    public String getProviderStatus() {
        return providerStatus;
    }

    public void setProviderStatus(String providerStatus) {
        this.providerStatus = providerStatus;
    }

    /**
     * Call only once the count has been set: the getter unboxes the Integer field, and unboxing
     * null throws NullPointerException. The same holds for the other five count getters.
     */
    public int getProviderContactsAttempted() {
        return providerContactsAttempted;
    }

    public void setProviderContactsAttempted(int providerContactsAttempted) {
        this.providerContactsAttempted = providerContactsAttempted;
    }

    public int getProviderResponseCount() {
        return providerResponseCount;
    }

    public void setProviderResponseCount(int providerResponseCount) {
        this.providerResponseCount = providerResponseCount;
    }

    public int getProviderRecipientCount() {
        return providerRecipientCount;
    }

    public void setProviderRecipientCount(int providerRecipientCount) {
        this.providerRecipientCount = providerRecipientCount;
    }

    public int getProviderContactedCount() {
        return providerContactedCount;
    }

    public void setProviderContactedCount(int providerContactedCount) {
        this.providerContactedCount = providerContactedCount;
    }

    public int getProviderDevicesContacted() {
        return providerDevicesContacted;
    }

    public void setProviderDevicesContacted(int providerDevicesContacted) {
        this.providerDevicesContacted = providerDevicesContacted;
    }

    public int getProviderPhoneSeconds() {
        return providerPhoneSeconds;
    }

    public void setProviderPhoneSeconds(int providerPhoneSeconds) {
        this.providerPhoneSeconds = providerPhoneSeconds;
    }

    public List<AlertCaregiver> getCaregivers() {
        return caregivers;
    }

    public void setCaregivers(List<AlertCaregiver> caregivers) {
        this.caregivers = caregivers;
    }

    public Date getSentAt() {
        return sentAt;
    }

    public void setSentAt(Date sentAt) {
        this.sentAt = sentAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.userId);
        dest.writeString(this.providerNotificationId);
        // -1 stands for a null Date, for example a null providerTimeSent writes -1 and a Date at
        // 1000 ms writes 1000; the constructor reverses this mapping.
        dest.writeLong(this.providerTimeSent != null ? this.providerTimeSent.getTime() : -1);
        dest.writeLong(this.providerTimeClose != null ? this.providerTimeClose.getTime() : -1);
        dest.writeString(this.providerClosedCause);
        dest.writeString(this.providerStatus);
        // writeValue tags each value with its type, so a null Integer is written as a null and
        // comes back as null, whereas writeInt would not accept null.
        dest.writeValue(this.providerContactsAttempted);
        dest.writeValue(this.providerResponseCount);
        dest.writeValue(this.providerRecipientCount);
        dest.writeValue(this.providerContactedCount);
        dest.writeValue(this.providerDevicesContacted);
        dest.writeValue(this.providerPhoneSeconds);
        // writeList writes the size and then each AlertCaregiver with its class name; a null list
        // is written as size -1.
        dest.writeList(this.caregivers);
        dest.writeLong(this.sentAt != null ? this.sentAt.getTime() : -1);
    }

    public AlertLog() {
    }

    /**
     * Reads fields back in the order writeToParcel wrote them, so a field added to one method must
     * be added at the same position in the other.
     */
    protected AlertLog(Parcel in) {
        this.id = in.readLong();
        this.userId = in.readLong();
        this.providerNotificationId = in.readString();
        long tmpProviderTimeSent = in.readLong();
        this.providerTimeSent = tmpProviderTimeSent == -1 ? null : new Date(tmpProviderTimeSent);
        long tmpProviderTimeClose = in.readLong();
        this.providerTimeClose = tmpProviderTimeClose == -1 ? null : new Date(tmpProviderTimeClose);
        this.providerClosedCause = in.readString();
        this.providerStatus = in.readString();
        // Integer's class loader is enough to resolve these boxed values; the result is cast back
        // to Integer and may be null.
        this.providerContactsAttempted = (Integer) in.readValue(Integer.class.getClassLoader());
        this.providerResponseCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.providerRecipientCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.providerContactedCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.providerDevicesContacted = (Integer) in.readValue(Integer.class.getClassLoader());
        this.providerPhoneSeconds = (Integer) in.readValue(Integer.class.getClassLoader());
        // A fresh list is always created before readList fills it. A written size of -1 (null) or
        // 0 adds no elements, so both come back as an empty list, not null.
        this.caregivers = new ArrayList<AlertCaregiver>();
        // Elements are rebuilt through AlertCaregiver.CREATOR, located by the class name written
        // for each element and loaded with AlertCaregiver's class loader.
        in.readList(this.caregivers, AlertCaregiver.class.getClassLoader());
        long tmpSentAt = in.readLong();
        this.sentAt = tmpSentAt == -1 ? null : new Date(tmpSentAt);
    }

    public static final Parcelable.Creator<AlertLog> CREATOR =
            new Parcelable.Creator<AlertLog>() {

                @Override
                public AlertLog createFromParcel(Parcel source) {
                    return new AlertLog(source);
                }

                @Override
                public AlertLog[] newArray(int size) {
                    return new AlertLog[size];
                }
            };
}
