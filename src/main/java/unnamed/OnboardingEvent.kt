package unnamed

/**
 * Sticky event bus event: the weekly reminder to finish setting up the Embrace is due.
 */
class OnboardingEvent
