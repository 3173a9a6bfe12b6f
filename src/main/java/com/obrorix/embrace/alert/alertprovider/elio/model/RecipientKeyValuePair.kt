package com.obrorix.embrace.alert.alertprovider.elio.model

/**
 * Simple class to describe key-value pairs
 *
 * @property key of the pair
 * @property value of the pair
 */
data class RecipientKeyValuePair(val key: String, val value: String)
