package unnamed

/**
 * Event bus event: the caregivers chosen for a test alert have been stored.
 */
class CaregiversChangedEvent
