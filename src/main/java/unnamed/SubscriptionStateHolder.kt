package unnamed

import com.obrorix.lib.datamodel.subscription.SubscriptionState

/**
 * Sticky event bus event with the user's current subscription state.
 */
class SubscriptionStateHolder(val subscriptionState: SubscriptionState)
