package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.events.DeviceEvent

/**
 * Response from a [retrofit2.http.GET] for a list of device events.
 */
class DeviceEventListResponse : AbstractResponse() {
    /**
     * The payload will contain a [List] of [DeviceEvent] objects.
     */
    var payload: List<DeviceEvent>? = null
}
