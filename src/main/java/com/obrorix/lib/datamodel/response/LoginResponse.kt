package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.LoginData

/**
 * Response from a [retrofit2.http.POST] for login.
 */
class LoginResponse : AbstractResponse() {
    /**
     * The payload will contain [LoginData].
     */
    var payload: LoginData? = null
}
