/*
 * One timed activity segment with a start, a duration, a calorie count, an integer class code and
 * a map of named numeric metadata. It travels through JSON, where the class code goes under the
 * key "class", and through Parcels. compareTo orders segments by start time, so sorting a list
 * puts it in time order.
 */
package com.obrorix.lib.datamodel.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class Item implements Parcelable, Comparable<Item>{

    private long startTime;
    private long duration;
    private long calories;
    /**
     * class is a Java keyword, so the JSON name is mapped onto this field instead.
     */
    @SerializedName("class")
    private int classActivity;
    /**
     * May be null for an Item built with the no-argument constructor. An unparceled Item always
     * has a map, so null and empty come out the same.
     */
    private Map<String, Double> metadata;

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getCalories() {
        return calories;
    }

    public int getClassActivity() {
        return classActivity;
    }

    public Map<String, Double> getMetadata() {
        return metadata;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCalories(long calories) {
        this.calories = calories;
    }

    public void setClassActivity(int classActivity) {
        this.classActivity = classActivity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null metadata is written as an empty map. It is written as a count followed by key-then-value pairs,
     * and writeValue tags each Double so that null values survive.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.startTime);
        dest.writeLong(this.duration);
        dest.writeLong(this.calories);
        dest.writeInt(this.classActivity);
        Map<String, Double> metadataToWrite = this.metadata != null ? this.metadata : new HashMap<String, Double>();
        dest.writeInt(metadataToWrite.size());
        for (Map.Entry<String, Double> entry : metadataToWrite.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeValue(entry.getValue());
        }
    }

    public Item() {
    }

    protected Item(Parcel in) {
        this.startTime = in.readLong();
        this.duration = in.readLong();
        this.calories = in.readLong();
        this.classActivity = in.readInt();
        // The count written first tells how many key and value pairs follow, and the map is sized
        // to it.
        int metadataSize = in.readInt();
        this.metadata = new HashMap<String, Double>(metadataSize);
        for (int i = 0; i < metadataSize; i++) {
            String key = in.readString();
            // readValue returns the tagged Double, or null where writeValue wrote a null.
            Double value = (Double) in.readValue(Double.class.getClassLoader());
            this.metadata.put(key, value);
        }
    }

    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    /**
     * Long.compare avoids the overflow that subtracting two longs could hit. A start of 100
     * against 250 gives a negative result, and equal starts give 0.
     */
    @Override
    public int compareTo(Item another) {
        return Long.compare(this.startTime, another.startTime);
    }
}
