package com.obrorix.lib.datamodel;

import com.obrorix.lib.datamodel.device.Device;
import com.obrorix.lib.datamodel.subscription.Customer;
import com.obrorix.lib.datamodel.subscription.EmpaSubscription;
import com.obrorix.lib.datamodel.subscription.Subscriptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The signed-in user as the API sends it (payload of UserResponse and LoginData) and as
 * SessionStore keeps it as JSON. Every field is read and written by Gson, so renaming one changes
 * the stored and sent form. A new User() leaves the lists null, so a PUT built from it sends only
 * the fields that were set.
 */
public class User {

    private long id;
    private String firstName;
    private String lastName;
    private String email;
    private boolean emailVerified;
    private Date birthday;
    private String gender;
    private Integer height;
    private Integer weight;
    private String country;
    private List<Phone> phones;
    private List<Device> devices;
    private List<Caregiver> caregivers;
    private List<UserAgreement> agreements;
    private boolean clinicalTrial;
    private boolean clinicalTrialDeclined;
    private Customer currentCustomer;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    /**
     * ISO country code, e.g. "US".
     */
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<Phone> getPhones() {
        return phones;
    }

    public void setPhones(List<Phone> phones) {
        this.phones = phones;
    }

    public List<Device> getDevices() {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        return devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    /**
     * The stored list itself (created empty when missing), so CaregiverList can change it in place.
     */
    public List<Caregiver> getCaregivers() {
        if (caregivers == null) {
            caregivers = new ArrayList<>();
        }
        return caregivers;
    }

    public void setCaregivers(List<Caregiver> caregivers) {
        this.caregivers = caregivers;
    }

    /**
     * Caregivers that are not disabled, in a new list.
     */
    public List<Caregiver> getEnabledCaregivers() {
        List<Caregiver> enabled = new ArrayList<>();
        for (Caregiver caregiver : getCaregivers()) {
            if (!caregiver.isDisabled()) {
                enabled.add(caregiver);
            }
        }
        return enabled;
    }

    /**
     * Enabled caregivers that have phone alerts on: the ones an alert goes to and that count
     * against the plan's caregiver limit. Always a subset of getEnabledCaregivers.
     */
    public List<Caregiver> getActiveCaregivers() {
        List<Caregiver> active = new ArrayList<>();
        for (Caregiver caregiver : getEnabledCaregivers()) {
            if (caregiver.isPhoneAlert()) {
                active.add(caregiver);
            }
        }
        return active;
    }

    /**
     * The caregiver with this id, or null.
     */
    public Caregiver getCaregiver(long caregiverId) {
        for (Caregiver caregiver : getCaregivers()) {
            if (caregiver.getId() == caregiverId) {
                return caregiver;
            }
        }
        return null;
    }

    /**
     * The first caregiver with exactly this phone number, or null (also for a null number).
     */
    public Caregiver getCaregiver(String phone) {
        if (phone == null) {
            return null;
        }
        for (Caregiver caregiver : getCaregivers()) {
            if (phone.equals(caregiver.getPhone())) {
                return caregiver;
            }
        }
        return null;
    }

    /**
     * Null until the agreements are loaded.
     */
    public List<UserAgreement> getAgreements() {
        return agreements;
    }

    public void setAgreements(List<UserAgreement> agreements) {
        this.agreements = agreements;
    }

    public boolean getClinicalTrial() {
        return clinicalTrial;
    }

    public void setClinicalTrial(boolean clinicalTrial) {
        this.clinicalTrial = clinicalTrial;
    }

    public boolean getClinicalTrialDeclined() {
        return clinicalTrialDeclined;
    }

    public void setClinicalTrialDeclined(boolean clinicalTrialDeclined) {
        this.clinicalTrialDeclined = clinicalTrialDeclined;
    }

    /**
     * The clinical trial flag as ClinicalTrialApi settles it.
     */
    public boolean hasClinicalTrialAgreement() {
        return clinicalTrial;
    }

    public Customer getCurrentCustomer() {
        return currentCustomer;
    }

    public void setCurrentCustomer(Customer currentCustomer) {
        this.currentCustomer = currentCustomer;
    }

    /**
     * True without a customer, without a subscription, or when the newest subscription is not
     * active (trials and warning statuses count as active).
     */
    public boolean isFreeTier() {
        if (currentCustomer == null) {
            return true;
        }
        EmpaSubscription subscription = currentCustomer.getActiveSubscription();
        return subscription == null || !Subscriptions.isActive(subscription.getInternalStatus());
    }
}
