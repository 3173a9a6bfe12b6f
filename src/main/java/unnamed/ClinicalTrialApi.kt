/*
 * Fetches and posts a user's clinical trial agreement through the given API interface and reports
 * each outcome to a ClinicalTrialCallback. The fetch is an Rx stream that subscribes on the io
 * scheduler and observes on the Android main thread. On success, and on an HTTP error whose body
 * converts, it updates the clinical trial flags of the SessionStore user before calling back. The
 * post uses a Retrofit Call with enqueue and only reports back, leaving the session user alone.
 */
package unnamed

import android.text.TextUtils
import com.obrorix.lib.datamodel.ClinicalTrialAgreement
import com.obrorix.lib.datamodel.response.ClinicalTrialAgreementResponse
import com.obrorix.lib.datamodel.response.ErrorResponse
import com.obrorix.lib.embrace.api.EmbraceApiInterface
import com.obrorix.lib.retrofit.RetrofitException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ClinicalTrialApi {

    /**
     * onError receives null whenever no ErrorResponse could be produced, and fetchAgreement's
     * onSuccess can receive a null agreement when the payload is empty.
     */
    interface ClinicalTrialCallback {
        fun onSuccess(data: ClinicalTrialAgreement?)
        fun onError(error: ErrorResponse?)
    }

    companion object {
        @JvmStatic
        fun fetchAgreement(embraceApiInterface: EmbraceApiInterface,
                           token: String,
                           userId: Long,
                           callback: ClinicalTrialCallback) {
            embraceApiInterface.getClinicalTrialAgreement(token, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        val data = result.payload
                        // The user is read when the response arrives, so the flags go onto whoever
                        // is the session user at that moment.
                        val user = SessionStore.getInstance().user

                        // Only a user whose country is exactly "US" can get the declined flag:
                        // with no agreement, or an agreement without signedAt, both flags become
                        // true. Every branch sets clinicalTrial to true, and clinicalTrialDeclined
                        // is only ever set here, never cleared.
                        if (user.country != null && "US" == user.country) {
                            if (data == null || data.signedAt == null) {
                                user.clinicalTrial = true
                                user.clinicalTrialDeclined = true
                            } else {
                                user.clinicalTrial = true
                            }
                        } else {
                            user.clinicalTrial = true
                        }

                        SessionStore.getInstance().user = user
                        callback.onSuccess(data)
                    },
        { error ->
            val retrofitException = RetrofitException.fromThrowable(error)
            if (retrofitException.kind == RetrofitException.ErrorKind.HTTP) {
                try {
                    val errorResponse = retrofitException.convertErrorBody<ErrorResponse>(ErrorResponse::class.java)
                    val fullUrl = retrofitException.url
                    val baseUrl = retrofitException.retrofit.baseUrl().url().toString()
                    // If the full URL starts with the base URL, that prefix is replaced by a
                    // single slash, so only the endpoint path is logged.
                    Logger2.logResponseError("GET", fullUrl.replace(baseUrl, "/"), errorResponse)

                    val user = SessionStore.getInstance().user
                    // The flag is true only for errorCode 2001 with a country that is null, empty
                    // or not "US". For example, 2001 with "FR" gives true, 2001 with "US" gives
                    // false, and any other code gives false. A null errorResponse makes !! throw,
                    // which ends in the catch and onError(null).
                    user.clinicalTrial = errorResponse!!.errorCode == 2001 && (TextUtils.isEmpty(user.country) || "US" != user.country)
                    SessionStore.getInstance().user = user
                    callback.onError(errorResponse)

                } catch (e: Exception) {
                    Logger2.logWarning("Error getting User for Subscription - error - " + retrofitException.message)
                    callback.onError(null)
                }

            } else {
                Logger2.logWarning("Error getting User for Subscription - error - " + retrofitException.message)
                callback.onError(null)
            }
        })
        }

        @JvmStatic
        fun postAgreement(embraceApiInterface: EmbraceApiInterface,
                          token: String,
                          userId: Long,
                          callback: ClinicalTrialCallback) {
            val agreement = ClinicalTrialAgreement()
            agreement.userId = userId
            embraceApiInterface.postClinicalTrialAgreement(token, userId, agreement)
                    .enqueue(object : Callback<ClinicalTrialAgreementResponse> {
                        override fun onResponse(call: Call<ClinicalTrialAgreementResponse>,
                                                response: Response<ClinicalTrialAgreementResponse>) {
                            // Retrofit sets errorBody only on a non-success reply, which is
                            // reported as onError(null) without parsing the body.
                            if (response.errorBody() != null) {
                                callback.onError(null)
                                return
                            }

                            val payload = response.body()?.payload
                            if (payload != null) callback.onSuccess(payload) else callback.onError(null)
                        }

                        override fun onFailure(call: Call<ClinicalTrialAgreementResponse>, throwable: Throwable) {
                            val retrofitException = RetrofitException.fromThrowable(throwable)
                            if (retrofitException.kind == RetrofitException.ErrorKind.HTTP) {
                                try {
                                    val errorResponse = retrofitException.convertErrorBody<ErrorResponse>(ErrorResponse::class.java)
                                    val fullUrl = retrofitException.url
                                    val baseUrl = retrofitException.retrofit.baseUrl().url().toString()
                                    Logger2.logResponseError("POST", fullUrl.replace(baseUrl, "/"), errorResponse)
                                    // If conversion returns null, !! throws and the catch below
                                    // reports onError(null) instead.
                                    callback.onError(errorResponse!!)

                                } catch (e: Exception) {
                                    Logger2.logWarning("Error getting User for Subscription - error - " + retrofitException.message)
                                    callback.onError(null)
                                }

                            } else {
                                Logger2.logWarning("Error getting User for Subscription - error - " + retrofitException.message)
                                callback.onError(null)
                            }

                        }
                    })
        }
    }
}
