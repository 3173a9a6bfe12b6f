/*
 * Declares the Embrace backend's HTTP endpoints as one Retrofit interface. Retrofit builds the
 * implementation at runtime from the annotations and resolves each relative v3/ path against its
 * base URL. Every method except postLogin and resetPassword sends an Authorization header with the
 * caller's string unchanged, so callers must supply it in the form the server expects. Methods
 * returning Observable need an RxJava 2 call adapter registered with Retrofit, and they send
 * nothing until subscribed. Methods returning Call are run by the caller with execute or enqueue,
 * and the converter maps bodies into the response model classes.
 */
package com.obrorix.lib.embrace.api

import com.obrorix.lib.datamodel.AlertLog
import com.obrorix.lib.datamodel.Caregiver
import com.obrorix.lib.datamodel.ClinicalTrialAgreement
import com.obrorix.lib.datamodel.Phone
import com.obrorix.lib.datamodel.User
import com.obrorix.lib.datamodel.events.DeviceEvent
import com.obrorix.lib.datamodel.events.Seizure
import com.obrorix.lib.datamodel.events.Stress
import com.obrorix.lib.datamodel.events.StressReview
import com.obrorix.lib.datamodel.request.AssignCurrentFirmwareRequest
import com.obrorix.lib.datamodel.request.ChangeEmailRequest
import com.obrorix.lib.datamodel.request.DevicePairingRequest
import com.obrorix.lib.datamodel.request.LoginRequest
import com.obrorix.lib.datamodel.request.ResetPasswordRequest
import com.obrorix.lib.datamodel.request.SnsEndpointRequest
import com.obrorix.lib.datamodel.request.UserAgreementRequest
import com.obrorix.lib.datamodel.response.AbstractResponse
import com.obrorix.lib.datamodel.response.AccessTokenResponse
import com.obrorix.lib.datamodel.response.AggregateUserEventsResponse
import com.obrorix.lib.datamodel.response.AmazonLoginResponse
import com.obrorix.lib.datamodel.response.CaregiverListResponse
import com.obrorix.lib.datamodel.response.CaregiverResponse
import com.obrorix.lib.datamodel.response.ClinicalTrialAgreementResponse
import com.obrorix.lib.datamodel.response.CustomerResponse
import com.obrorix.lib.datamodel.response.DefaultResponse
import com.obrorix.lib.datamodel.response.DeviceEventListResponse
import com.obrorix.lib.datamodel.response.DeviceEventResponse
import com.obrorix.lib.datamodel.response.DevicePairingResponse
import com.obrorix.lib.datamodel.response.FeatureListResponse
import com.obrorix.lib.datamodel.response.FirmwareResponse
import com.obrorix.lib.datamodel.response.LoginResponse
import com.obrorix.lib.datamodel.response.PhoneResponse
import com.obrorix.lib.datamodel.response.SeizureListResponse
import com.obrorix.lib.datamodel.response.SeizureResponse
import com.obrorix.lib.datamodel.response.SendAlertLogResponse
import com.obrorix.lib.datamodel.response.SnsEndpointResponse
import com.obrorix.lib.datamodel.response.StressListResponse
import com.obrorix.lib.datamodel.response.StressResponse
import com.obrorix.lib.datamodel.response.StressReviewResponse
import com.obrorix.lib.datamodel.response.UserAgreementResponse
import com.obrorix.lib.datamodel.response.UserResponse

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Observable

/**
 * Interface for all communications with the Embrace backend.
 */
interface EmbraceApiInterface {
    /**
     * Sends no Authorization header; only the LoginRequest body is posted, and the reply is parsed
     * into LoginResponse.
     */
    @POST("v3/login")
    fun postLogin(@Body loginRequest: LoginRequest): Observable<LoginResponse>

    /**
     * Emits one UserResponse per subscription; a non-2xx status arrives as an onError
     * HttpException rather than as a response object.
     */
    @GET("v3/users/{userId}")
    fun getUser(@Header("Authorization") authToken: String,
                @Path("userId") userId: Long): Observable<UserResponse>

    @GET("v3/users/{userId}")
    @JvmSuppressWildcards
    fun getUserSync(@Header("Authorization") authToken: String,
                    @Path("userId") userId: Long): Call<UserResponse>

    /**
     * Sends the whole User object as the PUT body; the reply is read as DefaultResponse, whose
     * payload is untyped.
     */
    @PUT("v3/users/{userId}")
    fun putUser(@Header("Authorization") authToken: String,
                @Path("userId") userId: Long,
                @Body user: User): Observable<DefaultResponse>

    /**
     * Email changes use their own sub-route and a ChangeEmailRequest body instead of a PUT of the
     * full User.
     */
    @PUT("v3/users/{userId}/email")
    fun putUserEmail(@Header("Authorization") authToken: String,
                     @Path("userId") userId: Long,
                     @Body changeEmailRequest: ChangeEmailRequest):
            Observable<DefaultResponse>

    /**
     * Unauthenticated, like postLogin; Call<Any> gives the response body no model type.
     */
    @POST("v3/resetPassword")
    @JvmSuppressWildcards
    fun resetPassword(@Body resetPasswordRequest: ResetPasswordRequest): Call<Any>

    /**
     * Reads the user's features route; the payload is a single Features object, not a list.
     */
    @GET("v3/users/{userId}/features")
    fun getFeatureFlag(@Header("Authorization") authToken: String,
                       @Path("userId") userId: Long): Observable<FeatureListResponse>

    /**
     * Creates a phone record; putPhone then updates one addressed by its phoneId path segment.
     */
    @POST("v3/phones")
    fun postPhone(@Header("Authorization") authToken: String, @Body phone: Phone): Observable<PhoneResponse>

    /**
     * phoneId fills the {phoneId} segment, and the full Phone is sent as the body.
     */
    @PUT("v3/phones/{phoneId}")
    fun putPhone(@Header("Authorization") authToken: String,
                 @Path("phoneId") phoneId: Long,
                 @Body phone: Phone): Observable<PhoneResponse>

    /**
     * from, to and type are appended as query parameters in this order using each number's
     * toString, e.g. ?from=1000&to=2000&type=3.
     */
    @GET("v3/users/{userId}/deviceEvents")
    fun getDeviceEvents(@Header("Authorization") authToken: String,
                        @Path("userId") userId: Long,
                        @Query("from") fromTimestamp: Long,
                        @Query("to") toTimestamp: Long,
                        @Query("type") type: Int): Observable<DeviceEventListResponse>

    /**
     * Both ids go into the path, so the event is addressed under that user.
     */
    @GET("v3/users/{userId}/deviceEvents/{deviceEventId}")
    fun getDeviceEvent(@Header("Authorization") authToken: String,
                       @Path("userId") userId: Long,
                       @Path("deviceEventId") deviceEventId: Long): Observable<DeviceEventResponse>

    /**
     * Posts one DeviceEvent for the user and parses the reply as DeviceEventResponse.
     */
    @POST("v3/users/{userId}/deviceEvents")
    fun postDeviceEvent(@Header("Authorization") authToken: String,
                        @Path("userId") userId: Long,
                        @Body deviceEvent: DeviceEvent): Observable<DeviceEventResponse>

    /**
     * This is the only endpoint that sends X-EMP-APP-RELEASE-ID, and it comes before Authorization
     * in the argument list, so callers must pass the release id first or the two header values
     * swap.
     */
    @GET("v3/devices/{deviceId}/firmwares")
    fun getDeviceFirmwareList(@Header("X-EMP-APP-RELEASE-ID") appRelease: String,
                              @Header("Authorization") authToken: String,
                              @Path("deviceId") deviceId: Long): Observable<FirmwareResponse>

    /**
     * Returns the raw ResponseBody without conversion, so the firmware content is read as bytes;
     * the caller must close the body after reading it.
     */
    @GET("v3/devices/{deviceId}/firmwares/{firmwareId}")
    @JvmSuppressWildcards
    fun getDeviceFirmware(@Header("Authorization") authToken: String, @Path("deviceId") deviceId: Long, @Path("firmwareId") firmwareId: Long): Call<ResponseBody>

    /**
     * Pairs a device with the user through a DevicePairingRequest body; the result is parsed as
     * DevicePairingResponse.
     */
    @POST("v3/users/{userId}/devices")
    fun postDevicePairing(@Header("Authorization") authToken: String,
                          @Path("userId") userId: Long,
                          @Body devicePairingRequest: DevicePairingRequest): Observable<DevicePairingResponse>

    /**
     * Removes the pairing named by both userId and deviceId; the reply is read as DefaultResponse.
     */
    @DELETE("v3/users/{userId}/devices/{deviceId}")
    fun deleteDevicePairing(@Header("Authorization") authToken: String,
                            @Path("userId") userId: Long,
                            @Path("deviceId") deviceId: Long): Observable<DefaultResponse>

    /**
     * Lists the user's caregivers as a List payload.
     */
    @GET("v3/users/{userId}/caregivers")
    fun getCaregivers(@Header("Authorization") authToken: String,
                      @Path("userId") userId: Long): Observable<CaregiverListResponse>

    /**
     * The reply is parsed into the base AbstractResponse type rather than one of its subclasses.
     */
    @DELETE("v3/caregivers/{caregiverId}")
    fun deleteCaregiver(@Header("Authorization") authToken: String,
                        @Path("caregiverId") caregiverId: Long): Observable<AbstractResponse>

    /**
     * Caregivers are addressed by their own id, not under a user path, for both updates and
     * deletes.
     */
    @PUT("v3/caregivers/{caregiverId}")
    fun putCaregiver(@Header("Authorization") authToken: String,
                     @Path("caregiverId") caregiverId: Long,
                     @Body caregiver: Caregiver): Observable<CaregiverResponse>

    /**
     * No userId appears in the path, so only the token and the Caregiver body reach the server.
     */
    @POST("v3/caregivers")
    fun postCaregiver(@Header("Authorization") authToken: String,
                      @Body caregiver: Caregiver): Observable<CaregiverResponse>

    /**
     * The delete reply is parsed as SeizureResponse rather than DefaultResponse.
     */
    @DELETE("v3/seizures/{seizureId}")
    fun deleteSeizure(@Header("Authorization") authToken: String,
                      @Path("seizureId") seizureId: Long): Observable<SeizureResponse>

    /**
     * Sends the given Seizure as the body for the seizure at seizureId.
     */
    @PUT("v3/seizures/{seizureId}")
    fun putSeizure(@Header("Authorization") authToken: String,
                   @Path("seizureId") seizureId: Long,
                   @Body seizure: Seizure): Observable<SeizureResponse>

    /**
     * Uses the /note sub-route but still sends a complete Seizure object as the body.
     */
    @PUT("v3/seizures/{seizureId}/note")
    fun putSeizureNote(@Header("Authorization") authToken: String,
                       @Path("seizureId") seizureId: Long,
                       @Body seizure: Seizure): Observable<SeizureResponse>

    /**
     * New seizures are posted under the user, while later updates and deletes use the seizure id
     * alone.
     */
    @POST("v3/users/{userId}/seizures")
    fun postSeizure(@Header("Authorization") authToken: String,
                    @Path("userId") userId: Long,
                    @Body seizure: Seizure): Observable<SeizureResponse>

    /**
     * Unlike getDeviceEvents, from and to are Strings sent verbatim, so the caller chooses their
     * format; the third value is sent under the query name falseNegative.
     */
    @GET("v3/users/{userId}/seizures")
    fun getSeizures(@Header("Authorization") authToken: String,
                    @Path("userId") userId: Long,
                    @Query("from") fromTimestamp: String,
                    @Query("to") toTimestamp: String,
                    @Query("falseNegative") result: String): Observable<SeizureListResponse>

    /**
     * Fetches one stress event by user id and event id.
     */
    @GET("v3/users/{userId}/events/stress/{eventId}")
    fun getStressEvent(@Header("Authorization") authToken: String,
                       @Path("userId") userId: Long,
                       @Path("eventId") eventId: Long): Observable<StressResponse>

    /**
     * from and to are Long values written with toString, like getDeviceEvents, not Strings like
     * getSeizures.
     */
    @GET("v3/users/{userId}/events/stress")
    fun getStressEvents(@Header("Authorization") authToken: String,
                        @Path("userId") userId: Long,
                        @Query("from") fromTimestamp: Long,
                        @Query("to") toTimestamp: Long): Observable<StressListResponse>

    /**
     * Creates a stress event; the review routes below address a stress event by its eventId.
     */
    @POST("v3/users/{userId}/events/stress")
    fun postStressEvent(@Header("Authorization") authToken: String,
                        @Path("userId") userId: Long,
                        @Body stress: Stress): Observable<StressResponse>

    /**
     * Deletes a stress event under the user path; the reply is read as DefaultResponse.
     */
    @DELETE("v3/users/{userId}/events/stress/{eventId}")
    fun deleteStressEvent(@Header("Authorization") authToken: String,
                          @Path("userId") userId: Long,
                          @Path("eventId") eventId: Long): Observable<DefaultResponse>

    /**
     * Adds a review under the stress event; putStressReview and deleteStressReview also need the
     * reviewId.
     */
    @POST("v3/users/{userId}/events/stress/{eventId}/reviews")
    fun postStressReview(@Header("Authorization") authToken: String,
                         @Path("userId") userId: Long,
                         @Path("eventId") eventId: Long,
                         @Body stressReview: StressReview): Observable<StressReviewResponse>

    /**
     * The three ids fill path segments in the order userId, eventId, reviewId, and the
     * StressReview goes in the body.
     */
    @PUT("v3/users/{userId}/events/stress/{eventId}/reviews/{reviewId}")
    fun putStressReview(@Header("Authorization") authToken: String,
                        @Path("userId") userId: Long,
                        @Path("eventId") eventId: Long,
                        @Path("reviewId") reviewId: Long,
                        @Body stressReview: StressReview): Observable<StressReviewResponse>

    /**
     * Targets the same path as putStressReview, using DELETE with no body.
     */
    @DELETE("v3/users/{userId}/events/stress/{eventId}/reviews/{reviewId}")
    fun deleteStressReview(@Header("Authorization") authToken: String,
                           @Path("userId") userId: Long,
                           @Path("eventId") eventId: Long,
                           @Path("reviewId") reviewId: Long): Observable<DefaultResponse>

    /**
     * Reads the user's SNS endpoint and parses the body into SnsEndpointResponse.
     */
    @GET("v3/users/{userId}/snsEndpoint")
    fun getSNSEndpoint(@Header("Authorization") authToken: String,
                       @Path("userId") userId: Long): Observable<SnsEndpointResponse>

    /**
     * Posts an SnsEndpointRequest to the same route that getSNSEndpoint reads.
     */
    @POST("v3/users/{userId}/snsEndpoint")
    fun postSNSEndpoint(@Header("Authorization") authToken: String,
                        @Path("userId") userId: Long,
                        @Body snsEndpointRequest: SnsEndpointRequest): Observable<SnsEndpointRequest>

    /**
     * Both timestamps are Strings sent verbatim; the payload is an EventResponse holding event
     * containers and errors.
     */
    @GET("v3/users/{userId}/events")
    fun getUserEvents(@Header("Authorization") authToken: String,
                      @Path("userId") userId: Long,
                      @Query("from") fromTimestamp: String,
                      @Query("to") toTimestamp: String): Observable<AggregateUserEventsResponse>

    /**
     * applicationName is sent as the app query parameter.
     */
    @GET("v3/users/{userId}/agreements")
    fun getUserAgreements(@Header("Authorization") authToken: String,
                          @Path("userId") userId: Long,
                          @Query("app") applicationName: String): Observable<UserAgreementResponse>

    /**
     * The reply type is Any, so no response model is applied to the body.
     */
    @POST("v3/users/{userId}/agreements")
    fun postUserAgreements(@Header("Authorization") authToken: String,
                           @Path("userId") userId: Long,
                           @Body userAgreementRequest: UserAgreementRequest): Observable<Any>

    /**
     * Uses PUT on the same firmwares route that getDeviceFirmwareList reads, but without the
     * release header.
     */
    @PUT("v3/devices/{deviceId}/firmwares")
    fun setCurrentFirmwareID(@Header("Authorization") authToken: String,
                             @Path("deviceId") deviceId: Long,
                             @Body assignCurrentFirmwareRequest: AssignCurrentFirmwareRequest): Observable<DefaultResponse>

    /**
     * Fetches the user's Customer record wrapped in a CustomerResponse.
     */
    @GET("v3/users/{userId}/customer")
    fun getCustomer(@Header("Authorization") authToken: String,
                    @Path("userId") userId: Long): Observable<CustomerResponse>

    /**
     * Because the body is wrapped in Response, HTTP error statuses are emitted as Response values
     * instead of onError. Callers must check isSuccessful and read errorBody themselves.
     */
    @POST("v3/alerts")
    fun postAlert(@Header("Authorization") authToken: String,
                  @Body alertLog: AlertLog): Observable<Response<SendAlertLogResponse>>

    /**
     * A synchronous Call; the String body is encoded by whichever converter the Retrofit instance
     * has.
     */
    @POST("v3/accessToken")
    fun accessTokenSync(@Header("Authorization") authToken: String,
                        @Body body: String): Call<AccessTokenResponse>

    /**
     * Sends only the Authorization header and parses the reply as AmazonLoginResponse.
     */
    @GET("v3/amazonLogin")
    fun getAmazonS3Token(@Header("Authorization") authToken: String): Observable<AmazonLoginResponse>

    /**
     * Retrieves the user's clinical trial agreement.
     *
     * @param authToken Users' authentication token.
     * @param userId Users' ID.
     * @return The clinical trial agreement response.
     */
    @GET("v3/users/{userId}/clinicalTrialAgreement")
    fun getClinicalTrialAgreement(@Header("Authorization") authToken: String,
                                  @Path("userId") userId: Long):
            Observable<ClinicalTrialAgreementResponse>

    /**
     * Updates a person's clinical trial agreement settings.
     *
     * @param authToken Users' authentication token.
     * @param userId Users' ID.
     * @param agreement New settings for the agreement.
     * @return Call with the updated agreement.
     */
    @POST("v3/users/{userId}/clinicalTrialAgreement")
    @JvmSuppressWildcards
    fun postClinicalTrialAgreement(@Header("Authorization") authToken: String,
                                   @Path("userId") userId: Long,
                                   @Body agreement: ClinicalTrialAgreement):
            Call<ClinicalTrialAgreementResponse>

}
