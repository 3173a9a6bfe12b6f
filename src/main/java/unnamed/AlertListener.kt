package unnamed

/**
 * Receives alert lifecycle events: messages, acknowledgements and progress.
 */
interface AlertListener {
    fun onStatusChanged(currentStatus: Boolean?, totalAlerts: Boolean?, hasuserEvents: Boolean?)

    fun onAlert(alert: Alert)

    fun onAlertMessage(alert: Alert, message: String)

    fun onAlertAcknowledged(alert: Alert, status: Boolean)
    fun onAlertProgress(alert: Alert, progress: Int)
}
