package com.obrorix.lib.datamodel.response

/**
 * Response without content from a [retrofit2.http.DELETE] or [retrofit2.http.PUT] event.
 */
class DefaultResponse : AbstractResponse() {
    /**
     * The payload will contain... something.
     */
    var payload: Any? = null
}
