/*
 * Plan, add-ons, status and subscription names, built through a Builder and compared by content.
 * The Builder starts with plan 0, empty lists and the unknown status, and build hands its values
 * to the private constructor. equals treats both lists as sets.
 */
package com.obrorix.lib.datamodel.subscription;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SubscriptionState {

    private int plan;
    private List<Integer> addons;
    private String status;
    private List<String> subscriptions;



    /**
     * Takes the builder's list references as they are, so a list its caller changes later also
     * changes this state.
     */
    private SubscriptionState(Builder builder) {
        this.plan = builder.plan;
        this.addons = builder.addons;
        this.status = builder.status;
        this.subscriptions = builder.subscriptions;
    }
    public int getPlan() {
        return plan;
    }

    public List<Integer> getAddons() {
        return addons;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getSubscriptions() {
        return subscriptions;
    }

    /**
     * False when the list is null; otherwise an exact List.contains match.
     */
    public boolean hasSubscription(String name) {
        return subscriptions != null && subscriptions.contains(name);
    }

    public void setPlan(int plan) {
        this.plan = plan;
    }

    public void setAddons(List<Integer> addons) {
        this.addons = addons;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscriptions(List<String> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public static class Builder {
        private int plan;
        private List<Integer> addons = new ArrayList<>();
        /**
         * These defaults keep status and both lists non-null unless a builder method or setter
         * passes null.
         */
        private String status = Subscriptions.STATUS_UNKOWN;
        private List<String> subscriptions = new ArrayList<>();

        public Builder plan(int plan) {
            this.plan = plan;
            return this;
        }

        public Builder addons(List<Integer> addons) {
            this.addons = addons;
            return this;
        }

        public Builder status(String status) {
            this.status = status;
            return this;
        }

        public Builder subscriptions(List<String> subscriptions) {
            this.subscriptions = subscriptions;
            return this;
        }

        public SubscriptionState build() {
            return new SubscriptionState(this);
        }
    }

    /**
     * Equal when plan, status and the contents of both lists match, ignoring order and repeats,
     * e.g. add-ons [1, 2, 2] equal [2, 1]. Any object that is not a SubscriptionState gives false.
     * status, addons and subscriptions must be non-null on both sides, since they are dereferenced
     * or copied into HashSets.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SubscriptionState) {
            SubscriptionState other = (SubscriptionState) obj;
            // addons and subscriptions are compared regardless of order
            return this.plan == other.plan &&
                    status.equals(other.status) &&
                    new HashSet<>(addons).equals(new HashSet<>(other.addons)) &&
                    new HashSet<>(subscriptions).equals(new HashSet<>(other.subscriptions));

        }
        return false;
    }
}
