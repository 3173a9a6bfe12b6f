package unnamed

/**
 * Event bus event: the paired Embrace confirmed a settings command, with the flag it reported.
 */
class EnabledFlag(val enabled: Boolean)
