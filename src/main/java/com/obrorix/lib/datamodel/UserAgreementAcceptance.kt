/*
 * Records a user's acceptance of an agreement by ID; the IDs default to zero and the acceptance
 * time is optional.
 */
package com.obrorix.lib.datamodel

import java.util.Date

data class UserAgreementAcceptance(var id: Long = 0, var userId: Long = 0, var userAgreementId: Long = 0, var acceptedAt: Date? = null)
