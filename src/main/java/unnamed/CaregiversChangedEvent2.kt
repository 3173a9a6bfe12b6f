package unnamed

/**
 * Event bus event: a caregiver of the stored user was added, changed or removed.
 */
class CaregiversChangedEvent2
