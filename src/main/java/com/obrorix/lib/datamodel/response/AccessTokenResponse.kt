package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.AccessTokenData

/**
 * Response from a [retrofit2.http.POST] for the access token.
 */
class AccessTokenResponse : AbstractResponse() {
    /**
     * The access token data.
     */
    var payload: AccessTokenData? = null
}
