package com.obrorix.lib.datamodel.response

/**
 * Response for an error.
 */
class ErrorResponse : AbstractResponse() {
    /**
     * The payload will contain the error or failure message.
     */
    var payload: String? = null
}
