/*
 * Top-level envelope returned by postCall, holding the data wrapper.
 */
package com.obrorix.embrace.alert.alertprovider.elio.model

data class ElioCallResponse(
    val data: ElioCallResponseData
)
