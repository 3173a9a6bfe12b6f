/*
 * Error envelope that wraps a single ElioError under its error field.
 */
package com.obrorix.embrace.alert.alertprovider.elio.model

data class ElioErrorResponse(
    val error: ElioError
)
