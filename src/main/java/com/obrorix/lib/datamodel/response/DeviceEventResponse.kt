package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.events.DeviceEvent

/**
 * Response from a [retrofit2.http.GET] for a device event or [retrofit2.http.POST] for a new device event.
 */
class DeviceEventResponse : AbstractResponse() {
    /**
     * The payload will contain the [DeviceEvent] object.
     */
    var payload: DeviceEvent? = null
}
