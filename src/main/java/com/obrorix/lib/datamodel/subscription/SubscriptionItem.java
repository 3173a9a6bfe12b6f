/*
 * One item of a subscription, linking it to a plan with a quantity and dates; items sort by id.
 */
package com.obrorix.lib.datamodel.subscription;

import java.util.Date;

public class SubscriptionItem implements Comparable<SubscriptionItem> {

    private long id;
    private String stripeId;
    private long planId;
    private int quantity;

    private Date createdAt;
    private Date updatedAt;

    private Date deletedAt;

    /**
     * EmpaSubscription.getMainSubscription reads this plan's add-on flag to skip add-on items.
     */
    private SubscriptionPlan plan;


    public long getId() {
        return id;
    }

    public String getStripeId() {
        return stripeId;
    }

    public long getPlanId() {
        return planId;
    }

    public int getQuantity() {
        return quantity;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public Date getDeletedAt() {
        return deletedAt;
    }

    public SubscriptionPlan getPlan() {
        return plan;
    }

    /**
     * Ascending by id, the order that EmpaSubscription.getMainSubscription reverses.
     */
    @Override
    public int compareTo(SubscriptionItem another) {
        return Long.compare(id, another.id);
    }
}
