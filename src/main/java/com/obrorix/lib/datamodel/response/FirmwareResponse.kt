package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.device.Firmware

/**
 * Response from a [retrofit2.http.GET]  for a firmware list.
 */
class FirmwareResponse : AbstractResponse() {
    /**
     * The payload will contain a [List] of [Firmware] objects.
     */
    var payload: List<Firmware>? = null
}
