package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.device.DevicePairing

/**
 * Response from a [retrofit2.http.POST] for a newly made device pairing.
 */
class DevicePairingResponse : AbstractResponse() {
    /**
     * The payload will contain the [DevicePairing] data.
     */
    var payload: DevicePairing? = null
}
