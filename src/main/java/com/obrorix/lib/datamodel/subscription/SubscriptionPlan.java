/*
 * A plan's price, billing interval and trial length, with a plan class id and an add-on flag; only
 * planClassId has a setter.
 */
package com.obrorix.lib.datamodel.subscription;

public class SubscriptionPlan {

    private long id;
    private String stripeId;
    private String name;
    private String description;



    /**
     * Boxed, so a missing amount reads as null rather than 0.
     */
    private Integer amount;
    private String currency;
    private int trialPeriodDays;
    private String interval;
    private int intervalCount;

    /**
     * Matched against fixed ids in Subscriptions.isLite and its siblings, e.g. 3 passes isPremium.
     */
    private long planClassId;
    /**
     * When true, getMainSubscription passes over items that use this plan.
     */
    private boolean isAddon;

    public long getId() {
        return id;
    }

    public String getStripeId() {
        return stripeId;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getInterval() {
        return interval;
    }

    public int getIntervalCount() {
        return intervalCount;
    }

    public String getDescription() {
        return description;
    }

    public int getTrialPeriodDays() {
        return trialPeriodDays;
    }

    public boolean isAddon() {
        return isAddon;
    }

    public String getName() {
        return name;
    }

    public long getPlanClassId() {
        return planClassId;
    }

    public void setPlanClassId(long planClassId) {
        this.planClassId = planClassId;
    }
}
