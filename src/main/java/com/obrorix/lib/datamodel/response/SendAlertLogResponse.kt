package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.AlertLog

/**
 * Response for when an alert is sent.
 */
class SendAlertLogResponse : AbstractResponse() {
    /**
     * The payload will contain the [AlertLog] object.
     */
    var payload: AlertLog? = null
}
