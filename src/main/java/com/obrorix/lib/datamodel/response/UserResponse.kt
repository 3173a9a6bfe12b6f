package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.User

/**
 * Response from a [retrofit2.http.GET] for the user data.
 */
class UserResponse : AbstractResponse() {
    /**
     * The payload with [User] data.
     */
    var payload: User? = null
}
