/*
 * Holds only the email address that a password reset request carries.
 */
package com.obrorix.lib.datamodel.request

data class ResetPasswordRequest(
    var email: String
)
