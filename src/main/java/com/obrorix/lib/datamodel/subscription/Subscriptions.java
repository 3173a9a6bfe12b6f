/*
 * Sorts internal status strings into trial, active, warning and inactive groups and tests plan
 * class ids against fixed numbers, alongside status, scope and Stripe status constants. The groups
 * overlap: trialing-no-card counts as trial, active and warning, while payment-issue and
 * no-autorenewal count as active and warning. Each check returns false for null and for any string
 * not in its list, e.g. canceled.
 */
package com.obrorix.lib.datamodel.subscription;

public class Subscriptions {
    /**
     * Private, so only the static members are used.
     */
    private Subscriptions() {

    }
    /**
     * True only for trialing and trialing-no-card; matching is exact and case-sensitive, so
     * Trialing gives false.
     */
    public static boolean isTrial(String internalStatus) {
        if (internalStatus != null) {
            if (internalStatus.equals(STATUS_TRIALING) ||
                    internalStatus.equals(STATUS_TRIALING_NO_CARD)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Five statuses count: active, both trial kinds, no-autorenewal and payment-issue; none of
     * them is also in isInactive.
     */
    public static boolean isActive(String internalStatus) {
        if (internalStatus != null) {
            if (internalStatus.equals(STATUS_ACTIVE) ||
                    internalStatus.equals(STATUS_TRIALING) ||
                    internalStatus.equals(STATUS_NO_AUTORENEWAL) ||
                    internalStatus.equals(STATUS_PAYMENT_ISSUE) ||
                    internalStatus.equals(STATUS_TRIALING_NO_CARD)) {

                return true;
            }
        }
        return false;
    }

    /**
     * Every status accepted here also passes isActive.
     */
    public static boolean isWarning(String internalStatus) {
        if (internalStatus != null) {
            if ( internalStatus.equals(STATUS_PAYMENT_ISSUE) ||
                    internalStatus.equals(STATUS_NO_AUTORENEWAL) ||
                    internalStatus.equals(STATUS_TRIALING_NO_CARD)
                    ) {

                return true;
            }
        }
        return false;
    }

    /**
     * Includes unknown, the status a fresh SubscriptionState.Builder starts with, so a default
     * state reads as inactive.
     */
    public static boolean isInactive(String internalStatus) {
        if (internalStatus != null) {
            if (internalStatus.equals(STATUS_UNPAID) ||
                    internalStatus.equals(STATUS_ENDED) ||
                    internalStatus.equals(STATUS_TRIAL_EXPIRED) ||
                    internalStatus.equals(STATUS_UNKOWN)) {

                return true;
            }
        }
        return false;
    }


    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_TRIALING = "trialing";
    public static final String STATUS_TRIALING_NO_CARD = "trialing-no-card";
    public static final String STATUS_TRIAL_EXPIRED = "trial-expired";
    public static final String STATUS_NO_AUTORENEWAL = "no-autorenewal";
    public static final String STATUS_PAYMENT_ISSUE = "payment-issue";
    public static final String STATUS_UNPAID = "unpaid";
    public static final String STATUS_UNKOWN = "unknown";
    public static final String STATUS_ENDED = "ended";

    public static final String SCOPE_ACTIVITY_MONITOR = "activity:monitor";
    public static final String SCOPE_SLEEP_MONITOR = "sleep:monitor";

    /**
     * Unlike the other scopes, this one ends in a colon.
     */
    public static final String SCOPE_AVAILABLE_CAREGIVERS = "caregiver:active:";


    public static final String SCOPE_SEIZURE_ALERT = "seizure:alert";
    public static final String SCOPE_SEIZURE_TRACK = "seizure:track";
    public static final String SCOPE_SEIZURE_ADJUST_SENSITIVITY = "seizure:adjust:sensitivity";
    public static final String SCOPE_SEIZURE_GPS = "seizure:gps";


    public static final String SCOPE_REPORT_EXPORT = "report:export";

    /**
     * STRIPE_TRIAL and STRIPE_ACTIVE share their strings with STATUS_TRIALING and STATUS_ACTIVE,
     * so a check against one set also matches the other.
     */
    public static final String STRIPE_TRIAL = "trialing";
    public static final String STRIPE_ACTIVE = "active";
    public static final String STRIPE_CANCELED = "canceled";

    /**
     * Each plan class check tests one exact id from 1 to 6, so an id matches at most one of them,
     * and 0 or 7 matches none.
     */
    public static boolean isLite(long planClassId) {
        return planClassId == 1;
    }
    public static boolean isStandard(long planClassId) {
        return planClassId == 2;
    }
    public static boolean isPremium(long planClassId) {

        return planClassId == 3;
    }
    public static boolean isUnlimitedCaregivers(long planClassId) {

        return planClassId == 4;
    }
    public static boolean isRawData(long planClassId) {
        return planClassId == 5;

    }
    public static boolean isDataExport(long planClassId) {
        return planClassId == 6;

    }
}
