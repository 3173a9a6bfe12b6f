/*
 * Request body for Elio's messages endpoint; mirrors ElioCallRequest but names a message template.
 */
package com.obrorix.embrace.alert.alertprovider.elio.model

data class ElioMessageRequest(
    val id: String?,
    val sourceId: String,
    val sourceType: String,
    val timestamp: Long,
    val eventType: String,
    val messageTemplateId: Int,
    val recipients: List<Recipient>
)
