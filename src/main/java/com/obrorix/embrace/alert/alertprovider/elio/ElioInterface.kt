/*
 * Retrofit service for sending call and message requests to Elio; both POST a request model with a
 * caller-supplied Authorization header and emit the matching response model.
 */
package com.obrorix.embrace.alert.alertprovider.elio

import com.obrorix.embrace.alert.alertprovider.elio.model.ElioCallRequest
import com.obrorix.embrace.alert.alertprovider.elio.model.ElioCallResponse
import com.obrorix.embrace.alert.alertprovider.elio.model.ElioMessageRequest
import com.obrorix.embrace.alert.alertprovider.elio.model.ElioMessageResponse

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

import io.reactivex.Observable

interface ElioInterface {
    /**
     * Relative path resolved against the Retrofit base URL; nothing is sent until the returned
     * Observable is subscribed.
     */
    @POST("calls")
    fun postCall(@Header("Authorization") authorization: String, @Body body: ElioCallRequest): Observable<ElioCallResponse>

    @POST("messages")
    fun postMessage(@Header("Authorization") authorization: String, @Body body: ElioMessageRequest): Observable<ElioMessageResponse>
}
