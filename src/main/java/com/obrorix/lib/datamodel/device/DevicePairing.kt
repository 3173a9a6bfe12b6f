/*
 * Links a user to a device from an optional pairing start time.
 */
package com.obrorix.lib.datamodel.device

import java.util.Date

data class DevicePairing(
        var userId: Long = 0,
        var deviceId: Long = 0,
        var pairingStart: Date? = null)
