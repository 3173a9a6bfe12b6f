/*
 * Parcelable span made of a start time and a duration, read-only after construction. Rest keeps
 * its wakes and interruptions as lists of these.
 */
package com.obrorix.lib.datamodel.events;

import android.os.Parcel;
import android.os.Parcelable;

public class Interval implements Parcelable {

    private long startTime;
    private long duration;

    /**
     * Leaves both fields at 0, giving an empty span that starts at time 0.
     */
    public Interval(){}

    public Interval(final long startTime, final long duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.startTime);
        dest.writeLong(this.duration);
    }

    /**
     * Mirrors writeToParcel, start time first and then duration. Rest rebuilds whole lists of
     * these through CREATOR.
     */
    protected Interval(Parcel in) {
        this.startTime = in.readLong();
        this.duration = in.readLong();
    }

    public static final Parcelable.Creator<Interval> CREATOR = new Parcelable.Creator<Interval>() {
        public Interval createFromParcel(Parcel source) {
            return new Interval(source);
        }

        public Interval[] newArray(int size) {
            return new Interval[size];
        }
    };
}
