/*
 * Pairs a new email address with a password in one request object.
 */
package com.obrorix.lib.datamodel.request

data class ChangeEmailRequest(
    var email: String,
    var password: String
)
