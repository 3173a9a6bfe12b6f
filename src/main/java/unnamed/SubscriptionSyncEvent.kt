package unnamed

/**
 * Event bus event asking KeepAliveService to fetch the subscription state again.
 */
class SubscriptionSyncEvent
