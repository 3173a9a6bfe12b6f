package unnamed

/**
 * Event bus event: a newer version of the app is available in the store.
 */
class UpdateAvailableEvent
