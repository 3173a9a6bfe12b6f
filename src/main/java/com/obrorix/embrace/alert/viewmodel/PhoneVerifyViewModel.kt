/*
 * Drives a phone-number verification screen. The entered code is checked locally against
 * verificationKey. On a match, the phone is marked verified and sent to the API: a POST when its
 * id is 0, otherwise a PUT. The request runs on an IO thread and its result is handled on the main
 * thread. A successful response goes through storePhone into the session user and verifiedState,
 * while any failure sets codeWrong and message for the bound UI. saving is raised before each
 * request and lowered by storePhone or the error handlers. resetInputs copies phone.phone into the
 * input field, so phone should be assigned before it is called.
 */
package com.obrorix.embrace.alert.viewmodel

import com.obrorix.embrace.alert.R
import com.obrorix.lib.datamodel.Phone
import com.obrorix.lib.datamodel.response.ErrorResponse
import com.obrorix.lib.datamodel.response.PhoneResponse
import com.obrorix.lib.embrace.api.EmbraceApiInterface
import com.obrorix.lib.retrofit.RetrofitException
import javax.inject.Inject
import unnamed.AnalyticsTracker
import unnamed.ElioClient
import io.reactivex.schedulers.Schedulers
import unnamed.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.NavigationView
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import unnamed.ResultCallback
import unnamed.SessionStore
import io.reactivex.functions.Consumer
import unnamed.TokenManager

class PhoneVerifyViewModel @Inject constructor(private val alertProviderSelector: ElioClient,
                                         private val client: EmbraceApiInterface,
                                         private var analytics: AnalyticsTracker,
                                         private var tokenManager: TokenManager): BaseViewModel<NavigationView>() {

    /**
     * Filled from phone by resetInputs; resendCode and verifyCode read phone.phone, not this
     * field.
     */
    val phoneNumber = ObservableField<String>()
    val verificationCode = ObservableField<String>()
    /**
     * Set only by storePhone, from the phone the server returns; once true, verifyCode skips all
     * checks and calls data?.onOpen().
     */
    val verifiedState = ObservableBoolean()
    val codeWrong = ObservableBoolean()
    val saving = ObservableBoolean()
    /**
     * Holds a string resource id for the status text; verifyCode switches it to wrong_code for a
     * local mismatch and to invalid for a failed request.
     */
    val message = ObservableInt(R.string.verification_sent)

    /**
     * The entered code must contain this value, and resendCode also passes it to
     * sendPhoneValidationCode.
     */
    var verificationKey = ""
    var phone = Phone()

    /**
     * Clears the code and every flag, so a new verification round starts unverified with no error
     * or saving state.
     */
    fun resetInputs() {
        this.phoneNumber.set(phone.phone)
        this.verificationCode.set("")
        this.codeWrong.set(false)
        this.verifiedState.set(false)
        this.saving.set(false)
    }

    fun resendCode() {
        // Without network this returns silently, changing no flag or message.
        if (!data?.isNetworkAvailable()!!){
            return
        }
        // Sends through the client taken from alertProviderSelector, not the injected API client.
        // The local name shadows it here. Success closes the view through data?.onClose(); both
        // outcomes are only recorded as analytics events.
        val client = alertProviderSelector.client
        client.sendPhoneValidationCode(SessionStore.getInstance().getUser(), this.phone.phone, this.verificationKey, object: ResultCallback<String>{
            override fun onSuccess(response: String) {
                data?.onClose()
                analytics.trackEvent("nv_elio_sms_resend_ok")
            }

            override fun onCustomFailure(error: String) {
                analytics.trackEvent("nv_elio_sms_resend_nok")
            }

        })
    }

    /**
     * Clears codeWrong first, so an earlier error disappears as soon as the user retries.
     */
    fun verifyCode() {
        this.codeWrong.set(false)
        if (this.verifiedState.get()) {
            data?.onOpen()
            return
        }
        val vCode = this.verificationCode.get()
        // The match is containment, not equality: with key "1234", both "1234" and "x1234" pass.
        if (vCode!=null && vCode.contains(this.verificationKey)) {
            if (!data?.isNetworkAvailable()!!){
                return
            }

            analytics.trackEvent("nv_code_ok")
            // The phone is flagged verified before the request, so the server receives it already
            // marked verified.
            this.phone.isVerified = true
            saving.set(true)

            // An id of 0 means the phone has not been stored on the server yet, so it is created;
            // otherwise the existing record at phone.id is replaced.
            if (phone.id==0L) {
                client.postPhone(tokenManager.token!!, phone)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object: Consumer<PhoneResponse>{
                            override fun accept(response: PhoneResponse?) {
                                // TODO: Handle potential errors
                                if (response?.payload?.id!!>0) {
                                    storePhone(response.payload)
                                }
                            }
                        }, object : Consumer<Throwable> {
                            override fun accept(error: Throwable?) {
                                // HTTP errors have their body parsed as ErrorResponse and logged
                                // with the method and path. If parsing throws, or the error is not
                                // HTTP, only a warning with the exception message is logged.
                                val rexception = RetrofitException.fromThrowable(error)
                                if (rexception.kind == RetrofitException.ErrorKind.HTTP) {
                                    try {
                                        val errorResponse = rexception.convertErrorBody(ErrorResponse::class.java)
                                        Logger2.logResponseError("POST", rexception.url.replace(rexception.retrofit.baseUrl().url().toString(), "/"), errorResponse)
                                    } catch (e: Exception) {
                                        Logger2.logWarning("Error saving phone - error - ${rexception.message}")
                                    }
                                } else {
                                    Logger2.logWarning("Error saving phone - error - ${rexception.message}")
                                }
                                // For any error kind, the UI ends with saving off, codeWrong on
                                // and the invalid message.
                                saving.set(false)
                                codeWrong.set(true)
                                message.set(R.string.invalid)
                            }
                        })
            } else {
                client.putPhone(tokenManager.token!!, phone.id, phone)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object: Consumer<PhoneResponse>{
                            override fun accept(response: PhoneResponse?) {
                                // The update result is stored only when the returned id equals the
                                // id that was sent.
                                if (response?.payload?.id!! == phone.id) {
                                    storePhone(response.payload)
                                }
                            }
                        }, object : Consumer<Throwable>{
                            override fun accept(error: Throwable?) {
                                val rexception = RetrofitException.fromThrowable(error)
                                if (rexception.kind == RetrofitException.ErrorKind.HTTP) {
                                    try {
                                        val errorResponse = rexception.convertErrorBody(ErrorResponse::class.java)
                                        Logger2.logResponseError("PUT", rexception.url.replace(rexception.retrofit.baseUrl().url().toString(), "/"), errorResponse)
                                    } catch (e: Exception) {
                                        Logger2.logWarning("Error updating phone - error - ${rexception.message}")
                                    }
                                } else {
                                    Logger2.logWarning("Error updating phone - error - ${rexception.message}")
                                }
                                saving.set(false)
                                codeWrong.set(true)
                                message.set(R.string.invalid)
                            }
                        })
            }
        } else {
            // A local mismatch makes no network call; it only shows wrong_code and records an
            // event.
            codeWrong.set(true)
            message.set(R.string.wrong_code)
            analytics.trackEvent("nv_code_wrong")
        }
    }

    /**
     * Lowers saving before the null check, so even an empty payload ends the saving state. It then
     * writes this phone into the session user and mirrors its isVerified into verifiedState.
     */
    fun storePhone(phone: Phone?) {
        saving.set(false)

        if (phone==null) {
            return
        }

        val user = SessionStore.getInstance().getUser()
        // Reuses the user's existing list when there is one, otherwise starts a new ArrayList.
        val phones = user.phones ?: ArrayList()
        // Clearing before adding leaves the user with exactly this one phone.
        phones.clear()
        phones.add(phone)
        user.phones = phones
        SessionStore.getInstance().setUser(user)

        this.verifiedState.set(phone.isVerified)
    }
}
