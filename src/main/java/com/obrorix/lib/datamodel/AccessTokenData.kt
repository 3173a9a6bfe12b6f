/*
 * Holds an access token and refresh token pair; both are mutable and default to null.
 */
package com.obrorix.lib.datamodel

data class AccessTokenData(var accessToken: String? = null, var refreshToken: String? = null)
