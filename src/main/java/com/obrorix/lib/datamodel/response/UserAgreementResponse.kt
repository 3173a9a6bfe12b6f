package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.UserAgreement

/**
 * Response from a [retrofit2.http.GET] for required user agreements.
 */
class UserAgreementResponse : AbstractResponse() {
    /**
     * The payload will contain the [List] of [UserAgreement] data.
     */
    var payload: List<UserAgreement>? = null
}
