package com.obrorix.lib.datamodel;

/**
 * An agreement (EULA, privacy policy ...) the user has to accept, as the agreements API sends it.
 * It counts as signed once the server returns the user's acceptance with it.
 */
public class UserAgreement {

    private long id;
    private String name;
    private String url;
    private String notificationTitle;
    private String notificationMessage;
    private UserAgreementAcceptance acceptance;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Title of the popup that asks for the agreement.
     */
    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public boolean isSigned() {
        return acceptance != null;
    }
}
