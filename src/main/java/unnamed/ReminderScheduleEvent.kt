package unnamed

/**
 * Event bus event asking KeepAliveService to reload the token, refresh the subscription and
 * schedule its reminders again.
 */
class ReminderScheduleEvent
