package unnamed

/**
 * Event bus event: phone alerts cannot be turned on for one more caregiver, because the plan's
 * maximum of active caregivers is reached.
 */
class ShowDialogEvent
