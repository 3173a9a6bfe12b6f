/*
 * Sleep or rest record holding ids, a note, creation and update dates, start and duration, a
 * quality byte, summary sleep measures, a trust flag, and lists of trends, wakes and
 * interruptions. The deserializer builds it for the sleep event id. It is parcelled by writing
 * every field in a fixed order that the Parcel constructor reads back one for one, so a field
 * added on one side must be added on the other at the same position.
 */
package com.obrorix.lib.datamodel.events;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class Rest implements Parcelable {

	private long id;
	private long userId;
	private String note;
	/**
	 * Either date may be null; the Parcel encoding keeps that null.
	 */
	private Date createdAt;
	private Date updatedAt;
	private long startTimestamp;
	private long duration;
	private byte quality;
	private long sleepDuration;
	private long onsetLatency;
	private long onsetWakeAfterSleep;
	private long sleepFragmentation;
	private long sleepEfficiency;
	private long wakeDuration;
	private boolean canTrustParameters;
	/**
	 * These lists may be null. The setters store the caller's list itself, so later changes to
	 * that list show through this object.
	 */
	private List<Trend> trends;
	private List<Interval> wakes;
	private List<Interval> interruptions;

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

	public long getStartTimestamp() {
		return startTimestamp;
	}

	public void setStartTimestamp(long startTimestamp) {
		this.startTimestamp = startTimestamp;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public byte getQuality() {
		return quality;
	}

	public void setQuality(byte quality) {
		this.quality = quality;
	}

	public long getSleepDuration() {
		return sleepDuration;
	}

	public void setSleepDuration(long sleepDuration) {
		this.sleepDuration = sleepDuration;
	}

	public long getOnsetLatency() {
		return onsetLatency;
	}

	public void setOnsetLatency(long onsetLatency) {
		this.onsetLatency = onsetLatency;
	}

	public long getOnsetWakeAfterSleep() {
		return onsetWakeAfterSleep;
	}

	public void setOnsetWakeAfterSleep(long onsetWakeAfterSleep) {
		this.onsetWakeAfterSleep = onsetWakeAfterSleep;
	}

	public long getSleepFragmentation() {
		return sleepFragmentation;
	}

	public void setSleepFragmentation(long sleepFragmentation) {
		this.sleepFragmentation = sleepFragmentation;
	}

	public long getSleepEfficiency() {
		return sleepEfficiency;
	}

	public void setSleepEfficiency(long sleepEfficiency) {
		this.sleepEfficiency = sleepEfficiency;
	}

	public long getWakeDuration() {
		return wakeDuration;
	}

	public void setWakeDuration(long wakeDuration) {
		this.wakeDuration = wakeDuration;
	}

	public boolean isCanTrustParameters() {
		return canTrustParameters;
	}

	public void setCanTrustParameters(boolean canTrustParameters) {
		this.canTrustParameters = canTrustParameters;
	}

	public List<Trend> getTrends() {
		return trends;
	}

	public void setTrends(List<Trend> trends) {
		this.trends = trends;
	}

	public List<Interval> getWakes() {
		return wakes;
	}

	public void setWakes(List<Interval> wakes) {
		this.wakes = wakes;
	}

	public List<Interval> getInterruptions() {
		return interruptions;
	}

	public void setInterruptions(List<Interval> interruptions) {
		this.interruptions = interruptions;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeLong(this.userId);
		dest.writeString(this.note);
		// A null date is sent as -1, and on reading -1 becomes null, so a date whose getTime() is
		// exactly -1 also comes back as null.
		dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
		dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1);
		dest.writeLong(this.startTimestamp);
		dest.writeLong(this.duration);
		dest.writeByte(this.quality);
		dest.writeLong(this.sleepDuration);
		dest.writeLong(this.onsetLatency);
		dest.writeLong(this.onsetWakeAfterSleep);
		dest.writeLong(this.sleepFragmentation);
		dest.writeLong(this.sleepEfficiency);
		dest.writeLong(this.wakeDuration);
		// The flag is sent as the byte 1 or 0, and reading treats any nonzero byte as true.
		dest.writeByte(this.canTrustParameters ? (byte) 1 : (byte) 0);
		// writeTypedList records a null list as -1, and createTypedArrayList turns that back into
		// null, so null and empty lists stay distinct. Each element is written through its own
		// writeToParcel.
		dest.writeTypedList(this.trends);
		dest.writeTypedList(this.wakes);
		dest.writeTypedList(this.interruptions);
	}

	public Rest() {
	}

	/**
	 * Every read must match writeToParcel in type and position; one mismatch shifts every later
	 * field.
	 */
	protected Rest(Parcel in) {
		this.id = in.readLong();
		this.userId = in.readLong();
		this.note = in.readString();
		// Reverses the -1 sentinel that was written for a missing date.
		long tmpCreatedAt = in.readLong();
		this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
		long tmpUpdatedAt = in.readLong();
		this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
		this.startTimestamp = in.readLong();
		this.duration = in.readLong();
		this.quality = in.readByte();
		this.sleepDuration = in.readLong();
		this.onsetLatency = in.readLong();
		this.onsetWakeAfterSleep = in.readLong();
		this.sleepFragmentation = in.readLong();
		this.sleepEfficiency = in.readLong();
		this.wakeDuration = in.readLong();
		this.canTrustParameters = in.readByte() != 0;
		// Each list is rebuilt by its element type's CREATOR, which must read exactly what that
		// type's writeToParcel wrote.
		this.trends = in.createTypedArrayList(Trend.CREATOR);
		this.wakes = in.createTypedArrayList(Interval.CREATOR);
		this.interruptions = in.createTypedArrayList(Interval.CREATOR);
	}

	public static final Parcelable.Creator<Rest> CREATOR = new Parcelable.Creator<Rest>() {
		public Rest createFromParcel(Parcel source) {
			return new Rest(source);
		}

		public Rest[] newArray(int size) {
			return new Rest[size];
		}
	};
}
