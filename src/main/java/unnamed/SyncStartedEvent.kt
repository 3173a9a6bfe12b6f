package unnamed

/**
 * Event bus event: KeepAliveService has started a synchronisation with the server.
 */
class SyncStartedEvent
