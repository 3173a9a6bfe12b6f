/*
 * Numeric code and text describing one error reported by Elio.
 */
package com.obrorix.embrace.alert.alertprovider.elio.model

data class ElioError(
    val code: Int,
    val message: String
)
