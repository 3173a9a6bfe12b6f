/*
 * Callback contract for a login attempt: success delivers a token and User, failure an
 * ErrorResponse.
 */
package com.obrorix.lib.embrace.api.login

import com.obrorix.lib.datamodel.User
import com.obrorix.lib.datamodel.response.ErrorResponse

interface LoginCallBack {

    fun onLogin(token: String, user: User)

    fun onError(error: ErrorResponse)
}
