package unnamed

/**
 * Event bus event: KeepAliveService has synchronised the caregivers with the server.
 */
class CaregiversSyncedEvent
