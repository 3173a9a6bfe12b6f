/*
 * Parcelable value holding an id, name and description. It has no setters, so its fields are
 * filled only by the Parcel constructor, and they round-trip through writeToParcel in the order
 * id, name, description.
 */
package com.obrorix.lib.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class UserEventSeizureType implements Parcelable {

	private long id;
	private String name;
	private String description;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeString(this.name);
		dest.writeString(this.description);
	}

	public UserEventSeizureType() {
	}

	/**
	 * Reads must follow the write order exactly, and either string may come back null.
	 */
	protected UserEventSeizureType(Parcel in) {
		this.id = in.readLong();
		this.name = in.readString();
		this.description = in.readString();
	}

	public static final Parcelable.Creator<UserEventSeizureType> CREATOR = new Parcelable.Creator<UserEventSeizureType>() {
		public UserEventSeizureType createFromParcel(Parcel source) {
			return new UserEventSeizureType(source);
		}

		public UserEventSeizureType[] newArray(int size) {
			return new UserEventSeizureType[size];
		}
	};
}
