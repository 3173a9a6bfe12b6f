/*
 * Wraps one mutable endpointArn string in a data class for a request.
 */
package com.obrorix.lib.datamodel.request

data class SnsEndpointRequest(
    var endpointArn: String
)
