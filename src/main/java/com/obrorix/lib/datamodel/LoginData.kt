/*
 * Groups a user with their token and refresh token; every field is optional and defaults to null.
 */
package com.obrorix.lib.datamodel

data class LoginData(var user: User? = null, var token: String? = null, var refreshToken: String? = null)
