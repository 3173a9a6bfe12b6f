/*
 * Reports whether a device event's seizure is flagged false positive; a missing seizure or flag
 * makes the assertion throw.
 */
package unnamed

import com.obrorix.lib.datamodel.events.DeviceEvent

class SeizureUtils {
    companion object {
        @JvmStatic
        fun isFalsePositive(deviceEvent: DeviceEvent): Boolean {
            val seizure = deviceEvent.seizure
            val isFp = seizure?.isFalsePositive
            if (isFp!!) {
                return true
            }
            return false
        }
    }
}
