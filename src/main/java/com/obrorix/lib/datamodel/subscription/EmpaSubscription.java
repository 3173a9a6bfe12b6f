/*
 * One subscription with its dates, statuses and items. Subscriptions sort by id, and
 * getMainSubscription picks the item with the highest id whose plan is not an add-on.
 */
package com.obrorix.lib.datamodel.subscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class EmpaSubscription implements Comparable<EmpaSubscription>{
    private long userId;
    private long id;

    private String stripeId;

    private String status;
    private String internalStatus;

    private Date trialStartedAt;
    private Date trialEndedAt;

    private Date startedAt;
    private Date endedAt;

    private Date currentPeriodStartedAt;
    private Date currentPeriodEndedAt;

    private Date canceledAt;
    private boolean cancelAtEnd;


    private List<SubscriptionItem> items;


    public long getId() {
        return id;
    }

    public String getStripeId() {
        return stripeId;
    }

    public long getUserId() {
        return userId;
    }

    public String getStatus() {
        return status;
    }

    public Date getTrialStartedAt() {
        return trialStartedAt;
    }

    public Date getTrialEndedAt() {
        return trialEndedAt;
    }

    public Date getStartedAt() {
        return startedAt;
    }

    public Date getEndedAt() {
        return endedAt;
    }

    public Date getCurrentPeriodStartedAt() {
        return currentPeriodStartedAt;
    }

    public Date getCurrentPeriodEndedAt() {
        return currentPeriodEndedAt;
    }

    public Date getCanceledAt() {
        return canceledAt;
    }

    public boolean isCancelAtEnd() {
        return cancelAtEnd;
    }

    public List<SubscriptionItem> getItems() {
        return items;
    }

    public String getInternalStatus() {
        return internalStatus;
    }

    /**
     * Returns null when items is null. Otherwise it sorts a copy by item id, highest first, and
     * returns the first item whose plan is not an add-on, or null if there is none. E.g. ids 2
     * (base), 5 (add-on) and 4 (base) sort as 5, 4, 2 and give 4. Every item needs a non-null
     * plan, since isAddon is called on it.
     */
    public SubscriptionItem getMainSubscription() {
        if (items == null) {
            return null;
        }

        List<SubscriptionItem> list = new ArrayList<>(items);
        Collections.sort(list, Collections.<SubscriptionItem>reverseOrder());
        for (SubscriptionItem item : list) {
            if (!item.getPlan().isAddon()) {
                return item;
            }
        }

        return null;
    }

    /**
     * Ascending by id; Long.compare avoids the overflow that subtracting two longs could cause,
     * and Customer.getActiveSubscription reverses this order.
     */
    @Override public int compareTo(EmpaSubscription another) {
        return Long.compare(id, another.id);
    }
}
