package com.obrorix.lib.datamodel;

/**
 * A phone number of the user, as the phones API sends it (PhoneResponse) and as User keeps it.
 * A new Phone is unverified and has id 0 until the server stores it.
 */
public class Phone {

    private long id;
    private long userId;
    private String phone;
    /**
     * ISO country code of the number, e.g. "US".
     */
    private String countryCode;
    private boolean verified;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
