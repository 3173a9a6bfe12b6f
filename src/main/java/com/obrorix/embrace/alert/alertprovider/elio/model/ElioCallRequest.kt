/*
 * Request body for Elio's calls endpoint; the same type comes back nested in ElioCallResponseData.
 */
package com.obrorix.embrace.alert.alertprovider.elio.model

data class ElioCallRequest(
    val id: String?,
    val sourceId: String,
    val sourceType: String,
    val timestamp: Long,
    val eventType: String,
    val callTemplateId: Int,
    val recipients: List<Recipient>
)
