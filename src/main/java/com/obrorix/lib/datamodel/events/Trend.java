/*
 * Holds sleep figures for a span of days and passes them between Android components as a
 * Parcelable; writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.obrorix.lib.datamodel.events;

import android.os.Parcel;
import android.os.Parcelable;

public class Trend implements Parcelable {
    private long days;
    /**
     * A byte, so it ranges from -128 to 127; a larger int narrowed into it wraps around, e.g. 130
     * becomes -126.
     */
    private byte sleepCounter;
    private long sleepDuration;
    private long sleepEfficiency;
    private long sleepFragmentation;

    public long getDays() {
        return days;
    }

    public void setDays(long days) {
        this.days = days;
    }

    public byte getSleepCounter() {
        return sleepCounter;
    }

    public void setSleepCounter(byte sleepCounter) {
        this.sleepCounter = sleepCounter;
    }

    public long getSleepDuration() {
        return sleepDuration;
    }

    public void setSleepDuration(long sleepDuration) {
        this.sleepDuration = sleepDuration;
    }

    public long getSleepEfficiency() {
        return sleepEfficiency;
    }

    public void setSleepEfficiency(long sleepEfficiency) {
        this.sleepEfficiency = sleepEfficiency;
    }

    public long getSleepFragmentation() {
        return sleepFragmentation;
    }

    public void setSleepFragmentation(long sleepFragmentation) {
        this.sleepFragmentation = sleepFragmentation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes days, then sleepCounter as one byte, then the three long sleep figures; the Parcel
     * constructor reads them back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.days);
        dest.writeByte(this.sleepCounter);
        dest.writeLong(this.sleepDuration);
        dest.writeLong(this.sleepEfficiency);
        dest.writeLong(this.sleepFragmentation);
    }

    public Trend() {
    }

    /**
     * Mirrors writeToParcel; using readByte where writeByte was used keeps the following longs
     * aligned.
     */
    protected Trend(Parcel in) {
        this.days = in.readLong();
        this.sleepCounter = in.readByte();
        this.sleepDuration = in.readLong();
        this.sleepEfficiency = in.readLong();
        this.sleepFragmentation = in.readLong();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild trends from a parcel.
     */
    public static final Parcelable.Creator<Trend> CREATOR = new Parcelable.Creator<Trend>() {
        @Override
        public Trend createFromParcel(Parcel source) {
            return new Trend(source);
        }

        @Override
        public Trend[] newArray(int size) {
            return new Trend[size];
        }
    };
}
