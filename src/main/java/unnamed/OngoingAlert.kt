/*
 * Holds one detected alert as a Serializable value and turns it into a DeviceEvent for upload.
 * Times are in seconds, and location fields stay null until a fix is known. toString leaves out
 * the id, caregivers, count, direct flag and status.
 */
package unnamed

import com.obrorix.lib.datamodel.Caregiver
import com.obrorix.lib.datamodel.alert.AlertStatus
import com.obrorix.lib.datamodel.events.DeviceEvent
import com.obrorix.lib.datamodel.events.Seizure
import java.io.Serializable
import java.util.Date
import java.util.Locale

class OngoingAlert : Serializable {
    var alertId: String? = null
    var address: String? = null
    var eventTime: Long = 0
    var receivedTime: Long = 0
    var sensitivityLevel: Int = 0
    var isDiscarded: Boolean = false
    var locationEnabled: Boolean = false
    var detectionEnabled: Boolean = false
    var caregivers: List<Caregiver> = ArrayList()
    var alertType: Byte = 0
    var locationLongitude: Double? = null
    var locationLatitude: Double? = null
    var locationAccuracy: Int? = null
    var locationTime: Long? = null
    var alertCount: Long = 0
    var isDirectAlert: Boolean = false
    var status = AlertState.NONE
    var caregiversNotified = 0

    override fun toString(): String {
        return "OngoingAlert{" +
                "address=" + address +
                ", eventTime=" + eventTime +
                ", receivedTime=" + receivedTime +
                ", sensitivityLevel=" + sensitivityLevel +
                ", isDiscarded=" + isDiscarded +
                ", isLocationEnable=" + locationEnabled +
                ", isDetectionEnable=" + detectionEnabled +
                ", alertType=" + alertType +
                ", locationLongitude=" + locationLongitude +
                ", locationLatitude=" + locationLatitude +
                ", locationAccuracy=" + locationAccuracy +
                ", locationTime=" + locationTime +
                '}'.toString()
    }

    /**
     * Needs a user in SessionStore, because user!! throws otherwise; firmware comes from the same
     * store.
     */
    fun toDeviceEvent(statusType: Int, configuration: Configuration?): DeviceEvent {
        // owner and tags
        val firmwareVersion = SessionStore.getInstance().currentFirmware
        val user = SessionStore.getInstance().user
        val userId = user!!.id

        // seizure
        val seizure = Seizure()
        // Seconds become milliseconds: an eventTime of 90 gives a Date at 90,000 ms.
        seizure.startedAt = Date(eventTime * 1000L)
        seizure.receivedAt = Date(receivedTime * 1000L)
        seizure.locationLongitude = locationLongitude
        seizure.locationLatitude = locationLatitude
        seizure.locationAccuracy = locationAccuracy
        seizure.locationTime = locationTime
        seizure.isFalsePositive = isDiscarded

        // application time
        val unixApplicationTime = seizure.startedAt!!.time / 1000

        // event alert
        val alertStatus = AlertStatus(0, userId, statusType, null, null)
        // A direct alert is sent as kind 2, any other alert as kind 1.
        val kind = if (isDirectAlert) 2 else 1
        var configurationString: String? = null
        // Without a configuration the string stays null; otherwise it reads "name - versionName -
        // versionCode".
        if (configuration != null) {
            configurationString = String.format(Locale.ENGLISH,"%s - %s - %s",
                    configuration.appName, configuration.appVersionName, configuration.appVersionCode)
        }
        return DeviceEvent(0, userId, alertCount, unixApplicationTime, kind, firmwareVersion, configurationString,
                sensitivityLevel.toByte(), null, seizure, null, alertStatus, null, null)
    }

    companion object {

        /**
         * Only two byte values pass this check.
         */
        fun isValidAlertType(alertType: Byte): Boolean {
            return alertType.toInt() == 0x5D || alertType.toInt() == 0x5E
        }
    }
}
