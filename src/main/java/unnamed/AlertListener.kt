/*
 * Callback contract for alert events: status flags that may be null, new alerts, messages,
 * acknowledgement results and progress counts.
 */
package unnamed

interface AlertListener {
    fun onStatusChanged(currentStatus: Boolean?, totalAlerts: Boolean?, hasuserEvents: Boolean?)

    fun onAlert(alert: OngoingAlert)

    fun onAlertMessage(alert: OngoingAlert, message: String)

    fun onAlertAcknowledged(alert: OngoingAlert, status: Boolean)
    fun onAlertProgress(alert: OngoingAlert, progress: Int)
}
