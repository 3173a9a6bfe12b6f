/*
 * Parcelable pair of a start time and a long value, both fixed at construction. It has no setters,
 * and unlike Interval it has no no-argument constructor.
 */
package com.obrorix.lib.datamodel.events;

import android.os.Parcel;
import android.os.Parcelable;

public class Intensity implements Parcelable {

    private long startTime;
    private long value;

    public Intensity(final long startTime, final long value) {
        this.startTime = startTime;
        this.value = value;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.startTime);
        dest.writeLong(this.value);
    }

    /**
     * Reads the start time and then the value, the same order writeToParcel writes them; swapping
     * either side silently swaps the two numbers.
     */
    protected Intensity(Parcel in) {
        this.startTime = in.readLong();
        this.value = in.readLong();
    }

    public static final Parcelable.Creator<Intensity> CREATOR = new Parcelable.Creator<Intensity>() {
        public Intensity createFromParcel(Parcel source) {
            return new Intensity(source);
        }

        public Intensity[] newArray(int size) {
            return new Intensity[size];
        }
    };
}
