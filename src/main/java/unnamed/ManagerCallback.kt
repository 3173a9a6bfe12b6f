/*
 * Receives the new alert snapshot whenever the acknowledged count changes.
 */
package unnamed

interface ManagerCallback {

    fun onAlertsChanged(alerts: DeviceEventWithCaregivers)
}
