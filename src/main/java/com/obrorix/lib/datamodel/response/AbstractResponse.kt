package com.obrorix.lib.datamodel.response

/**
 * Envelope fields every API response carries next to its payload. Each subclass declares its own
 * typed payload. Open rather than abstract, because calls without a payload (deleteCaregiver) are
 * parsed into this class itself.
 */
open class AbstractResponse {
    /**
     * "ok" (in any case) when the call succeeded.
     */
    var status: String = ""

    /**
     * 0 on success; on an error body the API's error code (e.g. 2001 for a missing clinical trial
     * agreement), see ErrorResponses.isTransientError.
     */
    var errorCode: Int = 0

    /**
     * Human readable status or error text; empty when the body has none.
     */
    var statusText: String = ""
}
