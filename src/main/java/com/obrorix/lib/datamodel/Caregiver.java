package com.obrorix.lib.datamodel;

import java.io.Serializable;

/**
 * A caregiver of the user, as the caregivers API sends it and as User keeps it. Serializable
 * because OngoingAlert carries its caregivers.
 *
 * Two caregivers are equal when their ids are equal, so a caregiver returned by the server
 * replaces the stored one with the same id (CaregiverList.updateCaregiver). The natural order is
 * by id, ascending.
 */
public final class Caregiver implements Serializable, Comparable<Caregiver> {

    private long id;
    private long userId;
    private String alias;
    private String email;
    private String phone;
    /**
     * ISO country code of the phone number, e.g. "US".
     */
    private String phoneCountryCode;
    /**
     * Photo file name or content URI.
     */
    private String photo;
    /**
     * Id of the phone contact the caregiver was picked from.
     */
    private String contactId;
    private boolean disabled;
    private boolean phoneAlert;
    private boolean smsAlert;
    /**
     * Seconds since the epoch when phone alerts were last turned on; null while they are off.
     */
    private Long activationTime;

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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isPhoneAlert() {
        return phoneAlert;
    }

    public void setPhoneAlert(boolean phoneAlert) {
        this.phoneAlert = phoneAlert;
    }

    public boolean isSmsAlert() {
        return smsAlert;
    }

    public void setSmsAlert(boolean smsAlert) {
        this.smsAlert = smsAlert;
    }

    public void setActivationTime(Long activationTime) {
        this.activationTime = activationTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Caregiver)) return false;
        return id == ((Caregiver) o).id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public int compareTo(Caregiver another) {
        return Long.compare(id, another.id);
    }
}
