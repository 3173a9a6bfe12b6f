package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.Phone

/**
 * Response from a [retrofit2.http.POST] or [retrofit2.http.PUT] call regarding the smart device.
 */
class PhoneResponse : AbstractResponse() {
    /**
     * The response will have a payload with the [Phone] data.
     */
    var payload: Phone? = null
}
