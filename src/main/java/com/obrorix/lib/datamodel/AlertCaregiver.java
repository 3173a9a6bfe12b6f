/*
 * Parcelable and Serializable holder for one caregiver linked to an alert: two ids, a display
 * alias, a phone number and its country code.
 */
package com.obrorix.lib.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AlertCaregiver implements Parcelable, Serializable {

    private long id;
    private long caregiverId;
    private String caregiverAlias;
    private String phone;
    private String phoneCountryCode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCaregiverId() {
        return caregiverId;
    }

    public void setCaregiverId(long caregiverId) {
        this.caregiverId = caregiverId;
    }

    public String getCaregiverAlias() {
        return caregiverAlias;
    }

    public void setCaregiverAlias(String caregiverAlias) {
        this.caregiverAlias = caregiverAlias;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor that takes a Parcel must read fields in exactly this order and with the
        // same types; changing one side alone shifts every later value.
        dest.writeLong(this.id);
        dest.writeLong(this.caregiverId);
        dest.writeString(this.caregiverAlias);
        dest.writeString(this.phone);
        dest.writeString(this.phoneCountryCode);
    }

    public AlertCaregiver() {
    }

    /**
     * Mirrors writeToParcel field for field, so it can only read Parcels written by that method.
     */
    protected AlertCaregiver(Parcel in) {
        this.id = in.readLong();
        this.caregiverId = in.readLong();
        this.caregiverAlias = in.readString();
        this.phone = in.readString();
        this.phoneCountryCode = in.readString();
    }

    /**
     * Parcel readers, such as readList in AlertLog, call createFromParcel to rebuild an element,
     * and newArray to size typed arrays.
     */
    public static final Parcelable.Creator<AlertCaregiver> CREATOR =
            new Parcelable.Creator<AlertCaregiver>() {

                @Override
                public AlertCaregiver createFromParcel(Parcel source) {
                    return new AlertCaregiver(source);
                }

                @Override
                public AlertCaregiver[] newArray(int size) {
                    return new AlertCaregiver[size];
                }
            };
}
