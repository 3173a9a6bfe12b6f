package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.SnsEndpoint

/**
 * Response from a [retrofit2.http.GET] for the endpoint with Amazon's SNS service.
 */
class SnsEndpointResponse {
    /**
     * The payload will contain the [SnsEndpoint] object.
     */
    var payload: SnsEndpoint? = null
}
