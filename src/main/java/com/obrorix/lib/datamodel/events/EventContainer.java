/*
 * Wraps one event with its integer type id and keeps one slot for each payload kind: seizure, user
 * activity or rest. The JSON deserializer fills only the slot that matches the id. When parcelled,
 * the id is written first and then each slot in a fixed order.
 */
package com.obrorix.lib.datamodel.events;

import android.os.Parcel;
import android.os.Parcelable;

public class EventContainer implements Parcelable {

	private int eventTypeId;
	private Seizure seizure;
	private UserActivity userActivity;
	private Rest rest;

	public int getEventTypeId() {
		return eventTypeId;
	}

	public void setEventTypeId(int eventTypeId) {
		this.eventTypeId = eventTypeId;
	}

	public Seizure getSeizure() {
		return seizure;
	}

	public void setSeizure(Seizure seizure) {
		this.seizure = seizure;
	}

	public UserActivity getUserActivity() {
		return userActivity;
	}

	public void setUserActivity(UserActivity userActivity) {
		this.userActivity = userActivity;
	}

	public Rest getRest() {
		return rest;
	}

	public void setRest(Rest rest) {
		this.rest = rest;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.eventTypeId);
		// writeParcelable records a null marker, so empty slots come back as null.
		dest.writeParcelable(this.seizure, flags);
		dest.writeParcelable(this.userActivity, flags);
		dest.writeParcelable(this.rest, flags);
	}

	public EventContainer() {
	}

	/**
	 * Reads mirror the write order. Each slot is rebuilt with its own class's loader so that the
	 * matching CREATOR can be found.
	 */
	protected EventContainer(Parcel in) {
		this.eventTypeId = in.readInt();
		this.seizure = in.readParcelable(Seizure.class.getClassLoader());
		this.userActivity = in.readParcelable(UserActivity.class.getClassLoader());
		this.rest = in.readParcelable(Rest.class.getClassLoader());
	}

	public static final Parcelable.Creator<EventContainer> CREATOR = new Parcelable.Creator<EventContainer>() {
		public EventContainer createFromParcel(Parcel source) {
			return new EventContainer(source);
		}

		public EventContainer[] newArray(int size) {
			return new EventContainer[size];
		}
	};
}
