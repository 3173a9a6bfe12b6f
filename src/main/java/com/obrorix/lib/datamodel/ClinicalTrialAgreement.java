/*
 * Parcelable and Serializable record of a user's clinical trial consent: eligibility answers,
 * consent flags, sharing level, the names and signatures of those involved, and four dates.
 * writeToParcel flattens the fields into a fixed order, with booleans written as single bytes and
 * dates as epoch milliseconds, using -1 for null. The protected constructor must read them back in
 * that same order, and CREATOR uses it to rebuild instances on the receiving side.
 */
package com.obrorix.lib.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

public class ClinicalTrialAgreement implements Parcelable, Serializable {

    private long id;
    private long userId;
    private boolean resideUs;
    private boolean understandEnglish;
    /**
     * Held as isPregnant and isUnderage, but their accessors drop the prefix, as in isPregnant()
     * and setPregnant(), so the field and the bean property names differ.
     */
    private boolean isPregnant;
    /**
     * Unlike the yes/no answers around it this is a String, so it goes through writeString and may
     * be null.
     */
    private String epileptic;
    private boolean readForm;
    private boolean voluntary;
    private boolean partecipateStudy;
    private String sharingLevel;
    private String parentName;
    private String participantName;
    private String explainerName;
    private String explainerSignature;
    private String signature;
    private Date date;
    /**
     * Read and written between date and signedAt in the Parcel, so its position in the byte stream
     * differs from where it appears among the other booleans.
     */
    private boolean isUnderage;
    private Date signedAt;
    private Date createdAt;
    private Date updatedAt;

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

    public boolean isResideUs() {
        return resideUs;
    }

    public void setResideUs(boolean resideUs) {
        this.resideUs = resideUs;
    }

    public boolean isUnderstandEnglish() {
        return understandEnglish;
    }

    public void setUnderstandEnglish(boolean understandEnglish) {
        this.understandEnglish = understandEnglish;
    }

    public boolean isPregnant() {
        return isPregnant;
    }

    public void setPregnant(boolean pregnant) {
        isPregnant = pregnant;
    }

    public String getEpileptic() {
        return epileptic;
    }

    public void setEpileptic(String epileptic) {
        this.epileptic = epileptic;
    }

    public boolean isReadForm() {
        return readForm;
    }

    public void setReadForm(boolean readForm) {
        this.readForm = readForm;
    }

    public boolean isVoluntary() {
        return voluntary;
    }

    public void setVoluntary(boolean voluntary) {
        this.voluntary = voluntary;
    }

    public boolean isPartecipateStudy() {
        return partecipateStudy;
    }

    public void setPartecipateStudy(boolean partecipateStudy) {
        this.partecipateStudy = partecipateStudy;
    }

    public String getSharingLevel() {
        return sharingLevel;
    }

    public void setSharingLevel(String sharingLevel) {
        this.sharingLevel = sharingLevel;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParticipantName() {
        return participantName;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public String getExplainerName() {
        return explainerName;
    }

    public void setExplainerName(String explainerName) {
        this.explainerName = explainerName;
    }

    public String getExplainerSignature() {
        return explainerSignature;
    }

    public void setExplainerSignature(String explainerSignature) {
        this.explainerSignature = explainerSignature;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isUnderage() {
        return isUnderage;
    }

    public void setUnderage(boolean underage) {
        isUnderage = underage;
    }

    public Date getSignedAt() {
        return signedAt;
    }

    public void setSignedAt(Date signedAt) {
        this.signedAt = signedAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.userId);
        // Each boolean takes one byte, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.resideUs ? (byte) 1 : (byte) 0);
        dest.writeByte(this.understandEnglish ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPregnant ? (byte) 1 : (byte) 0);
        // writeString keeps nulls, so epileptic and the six string fields below come back null if
        // they were null.
        dest.writeString(this.epileptic);
        dest.writeByte(this.readForm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.voluntary ? (byte) 1 : (byte) 0);
        dest.writeByte(this.partecipateStudy ? (byte) 1 : (byte) 0);
        dest.writeString(this.sharingLevel);
        dest.writeString(this.parentName);
        dest.writeString(this.participantName);
        dest.writeString(this.explainerName);
        dest.writeString(this.explainerSignature);
        dest.writeString(this.signature);
        // null becomes -1, otherwise the epoch milliseconds from getTime(); the same encoding is
        // used for signedAt, createdAt and updatedAt below.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeByte(this.isUnderage ? (byte) 1 : (byte) 0);
        dest.writeLong(this.signedAt != null ? this.signedAt.getTime() : -1);
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1);
    }

    public ClinicalTrialAgreement() {
    }

    /**
     * Reads fields in the exact order and with the exact types used by writeToParcel; a boolean
     * read as a long, or one field skipped, corrupts everything that follows.
     */
    protected ClinicalTrialAgreement(Parcel in) {
        this.id = in.readLong();
        this.userId = in.readLong();
        // Byte 0 gives false and any other value gives true, so the 1/0 written by writeToParcel
        // round-trips exactly.
        this.resideUs = in.readByte() != 0;
        this.understandEnglish = in.readByte() != 0;
        this.isPregnant = in.readByte() != 0;
        this.epileptic = in.readString();
        this.readForm = in.readByte() != 0;
        this.voluntary = in.readByte() != 0;
        this.partecipateStudy = in.readByte() != 0;
        this.sharingLevel = in.readString();
        this.parentName = in.readString();
        this.participantName = in.readString();
        this.explainerName = in.readString();
        this.explainerSignature = in.readString();
        this.signature = in.readString();
        // -1 is turned back into null; any other value becomes a Date with that many milliseconds,
        // e.g. 86400000 gives one day after the epoch.
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        // Read between date and signedAt because that is where writeToParcel placed it.
        this.isUnderage = in.readByte() != 0;
        long tmpSignedAt = in.readLong();
        this.signedAt = tmpSignedAt == -1 ? null : new Date(tmpSignedAt);
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
    }

    /**
     * Used by the Parcel machinery to rebuild one agreement through the protected constructor, or
     * to create a typed array of the requested size.
     */
    public static final Parcelable.Creator<ClinicalTrialAgreement> CREATOR = new Parcelable.Creator<ClinicalTrialAgreement>() {
        @Override
        public ClinicalTrialAgreement createFromParcel(Parcel source) {
            return new ClinicalTrialAgreement(source);
        }

        @Override
        public ClinicalTrialAgreement[] newArray(int size) {
            return new ClinicalTrialAgreement[size];
        }
    };
}
