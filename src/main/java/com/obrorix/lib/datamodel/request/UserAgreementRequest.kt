/*
 * Holds the Long id of a user agreement in one mutable field.
 */
package com.obrorix.lib.datamodel.request

data class UserAgreementRequest(
    var id: Long
)
