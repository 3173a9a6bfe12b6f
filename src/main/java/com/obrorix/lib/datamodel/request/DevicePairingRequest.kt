/*
 * Holds one mutable serial number string for a device pairing request.
 */
package com.obrorix.lib.datamodel.request

data class DevicePairingRequest(
    var serialNumber: String
)
