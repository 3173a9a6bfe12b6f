/*
 * Read-only view of a customer's billing record: the fields have getters only, and
 * getActiveSubscription picks one subscription from the list.
 */
package com.obrorix.lib.datamodel.subscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Customer {

    private long userId;
    private String stripeId;
    private String currency;
    private boolean isDelinquent;

    private List<CreditCard> creditCards;

    private Date createdAt;
    private Date updatedAt;

    private List<EmpaSubscription> subscriptions;

    public long getUserId() {
        return userId;
    }

    public String getStripeId() {
        return stripeId;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isDelinquent() {
        return isDelinquent;
    }

    public List<CreditCard> getCreditCards() {
        return creditCards;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public List<EmpaSubscription> getSubscriptions() {
        return subscriptions;
    }

    /**
     * Returns null for a null or empty list; otherwise returns the subscription with the highest
     * id. It sorts a copy in reverse of EmpaSubscription.compareTo, so the stored list keeps its
     * order. E.g. ids 3, 7, 5 give 7. Status is not checked.
     */
    public EmpaSubscription getActiveSubscription() {
        if (subscriptions == null || subscriptions.size() == 0) {
            return null;
        }
        List<EmpaSubscription> list = new ArrayList<>(subscriptions);
        Collections.sort(list, Collections.<EmpaSubscription>reverseOrder());
        return list.get(0);

    }



}
