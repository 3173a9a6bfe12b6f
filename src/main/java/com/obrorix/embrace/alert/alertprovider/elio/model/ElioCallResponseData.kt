/*
 * Inner data object of a call response, carrying the call request.
 */
package com.obrorix.embrace.alert.alertprovider.elio.model

data class ElioCallResponseData(
    val callRequest: ElioCallRequest
)
