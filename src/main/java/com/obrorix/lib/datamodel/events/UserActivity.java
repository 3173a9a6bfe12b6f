package com.obrorix.lib.datamodel.events;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An activity event (EventType.TYPE_ACTIVITY) of one day: the periods the user was active, each
 * an Interval in seconds from the start of the day.
 */
public class UserActivity implements Parcelable {

	private List<Interval> activePeriods;

	public List<Interval> getActivePeriods() {
		return activePeriods;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * writeTypedList marks a null list, so the Parcel constructor reads it back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.activePeriods);
	}

	public UserActivity() {
	}

	protected UserActivity(Parcel in) {
		this.activePeriods = in.createTypedArrayList(Interval.CREATOR);
	}

	public static final Parcelable.Creator<UserActivity> CREATOR = new Parcelable.Creator<UserActivity>() {
		public UserActivity createFromParcel(Parcel source) {
			return new UserActivity(source);
		}

		public UserActivity[] newArray(int size) {
			return new UserActivity[size];
		}
	};
}
