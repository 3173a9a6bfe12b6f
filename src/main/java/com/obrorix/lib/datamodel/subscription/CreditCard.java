/*
 * Holds stored card details in private fields with no methods, so code outside the class can only
 * fill or read them through reflection.
 */
package com.obrorix.lib.datamodel.subscription;

public class CreditCard {
    private String stripeId;
    private String addressCity;
    private String addressCountry;
    private String addressLineOne;
    private String addressLineOneCheck;
    private String addressLineTwo;
    private String addressState;
    private String addressZip;
    private String addressZipCheck;
    private String brand;
    private String country;
    private String currency;
    private String cvcCheck;

    /**
     * Boxed, so a missing expiry month or year stays null instead of 0.
     */
    private Integer expMonth;
    private Integer expYear;

    private String funding;
    private String lastFour;
    private String name;

    private Boolean isDefault;
    private Boolean isDeleted;


}
