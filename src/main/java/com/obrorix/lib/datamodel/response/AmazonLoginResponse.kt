package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.AmazonLoginPayload

/**
 * Response from a [retrofit2.http.GET] for the token from AWS.
 */
class AmazonLoginResponse : AbstractResponse() {
    /**
     * The payload data.
     */
    var payload: AmazonLoginPayload? = null
}
