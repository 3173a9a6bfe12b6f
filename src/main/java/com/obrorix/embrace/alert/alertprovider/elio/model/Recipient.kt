/*
 * One call or message target: a name, phone number and key-value parameters.
 */
package com.obrorix.embrace.alert.alertprovider.elio.model

data class Recipient(
    val name: String,
    val phoneNumber: String,
    val parameters: List<RecipientKeyValuePair>
)
