/*
 * Inner data object of a message response, carrying the message request.
 */
package com.obrorix.embrace.alert.alertprovider.elio.model

data class ElioMessageResponseData(
    val messageRequest: ElioMessageRequest
)
