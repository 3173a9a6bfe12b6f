/*
 * OkHttp authenticator that answers a rejected response by refreshing the session tokens and
 * retrying the original request once. It gives up when a retry has already failed, or when the
 * refresh POST itself was rejected. Otherwise, under a class-wide lock, it reads the refresh token
 * from SessionStore and calls accessTokenSync synchronously. It then stores both new tokens in
 * bearer form and returns the rebuilt request. Any exception is logged and yields null, which
 * tells OkHttp not to retry.
 */
package com.obrorix.lib.embrace.api

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import unnamed.ErrorResponses
import unnamed.LogToken
import unnamed.Logger2
import unnamed.SessionStore
import unnamed.TokenUtils

class TokenAuthenticator : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        return try {
            // The retried request was rejected as well, so give up instead of refreshing again.
            if (response.priorResponse() != null) {
                return null
            }
            val requestPath = response.request().url().encodedPath()
            // The rejected call was the refresh endpoint itself, so the stored tokens cannot be
            // renewed; clearing both means the next request will not try them again.
            if (requestPath.contains("/accessToken") && "POST" == response.request().method()) {
                val token = LogToken("emp-refresh", "expired", null, "Refresh token is invalid, request login to the user")
                Logger2.logWarningEntry(token)
                SessionStore.getInstance().jwtToken = null
                SessionStore.getInstance().refreshToken = null
                return null
            }
            // One refresh at a time: each reads the refresh token that the one before it stored.
            synchronized(TokenAuthenticator::class.java) {
                val refreshToken = SessionStore.getInstance().refreshToken
                if (refreshToken == null) {
                    val token = LogToken("emp-refresh", "expired", null, "Error refreshing token: Refresh token is null")
                    Logger2.logWarningEntry(token)
                    return null
                }
                // Runs on the calling OkHttp thread while the lock is held, so other threads
                // needing a refresh wait here until this call returns.
                val tokenSync = EmbraceApi.getInstance().accessTokenSync(refreshToken, "").execute()
                return if (tokenSync.errorBody() != null) {
                    Logger2.logResponseError("POST", "/accessToken", ErrorResponses.parseErrorBody(tokenSync))
                    null
                } else {
                    // A missing error body is taken to mean a parsed success body; if the body is
                    // null anyway, the assertion throws and the catch below returns null.
                    val tokenResponse = tokenSync.body()!!
                    val accessToken = tokenResponse.payload?.accessToken
                    val newRefreshToken = tokenResponse.payload?.refreshToken
                    val bearerToken = TokenUtils.toBearerHeader(accessToken)
                    SessionStore.getInstance().jwtToken = bearerToken
                    SessionStore.getInstance().refreshToken = TokenUtils.toBearerHeader(newRefreshToken)
                    val logToken = LogToken("emp-refresh", "refreshed", "Refresh token successful", null)
                    Logger2.logWarningEntry(logToken)
                    // header() replaces any existing Authorization value on the copied request
                    // instead of adding a second one.
                    response.request().newBuilder().header("Authorization", bearerToken).build()
                }
            }
        } catch (e: Exception) {
            val token = LogToken("emp-refresh", "expired", null, "Error refreshing token: ${e.message}")
            Logger2.logWarningEntry(token)
            null
        }
    }
}
