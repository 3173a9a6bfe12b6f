package unnamed

import com.obrorix.lib.datamodel.alert.AlertCall
import com.obrorix.lib.datamodel.events.DeviceEvent

/**
 * A device event as last read from the server together with the calls of it that caregivers
 * acknowledged (CaregiverAlertManager). caregivers holds only the acknowledged calls.
 */
data class DeviceEventWithCaregivers(val deviceEvent: DeviceEvent, val caregivers: List<AlertCall>)
