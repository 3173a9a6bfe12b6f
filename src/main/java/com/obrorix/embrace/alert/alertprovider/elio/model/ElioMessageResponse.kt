/*
 * Top-level envelope returned by postMessage, holding the data wrapper.
 */
package com.obrorix.embrace.alert.alertprovider.elio.model

data class ElioMessageResponse(
    val data: ElioMessageResponseData
)
