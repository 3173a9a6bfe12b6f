package com.obrorix.embrace.alert.viewmodel

import com.obrorix.lib.datamodel.Phone
import com.obrorix.lib.datamodel.response.ErrorResponse
import com.obrorix.lib.datamodel.response.PhoneResponse
import com.obrorix.lib.embrace.api.EmbraceApiInterface
import com.obrorix.lib.retrofit.RetrofitException
import javax.inject.Inject
import unnamed.Analytics
import unnamed.ElioClient
import unnamed.IoScheduler
import unnamed.Logger2
import unnamed.MainThreadScheduler
import unnamed.NavigationView
import unnamed.ObservableBoolean
import unnamed.ObservableField
import unnamed.ObservableInt
import unnamed.ResultCallback
import unnamed.SessionStore
import unnamed.SubscriberCallback
import unnamed.TokenManager

class PhoneVerifyViewModel @Inject constructor(private val alertProviderSelector: ElioClient,
                                         private val client: EmbraceApiInterface,
                                         private var analytics: Analytics,
                                         private var tokenManager: TokenManager): BaseViewModel<NavigationView>() {

    val phoneNumber = ObservableField<String>()
    val verificationCode = ObservableField<String>()
    val verifiedState = ObservableBoolean()
    val codeWrong = ObservableBoolean()
    val saving = ObservableBoolean()
    val message = ObservableInt(R.string.verification_sent)

    var verificationKey = ""
    var phone = Phone()

    fun resetInputs() {
        this.phoneNumber .value = phone.phone
        this.verificationCode.value = ""
        this.codeWrong.value = false
        this.verifiedState.value = false
        this.saving.value = false
    }

    fun resendCode() {
        if (!data?.canProceed()!!){
            return
        }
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

    fun verifyCode() {
        this.codeWrong.value = false
        if (this.verifiedState.value) {
            data?.onOpen()
            return
        }
        val vCode = this.verificationCode.value
        if (vCode!=null && vCode.contains(this.verificationKey)) {
            if (!data?.canProceed()!!){
                return
            }

            analytics.trackEvent("nv_code_ok")
            this.phone.isVerified = true
            saving.value = true

            if (phone.id==0L) {
                client.postPhone(tokenManager.getToken(), phone)
                        .subscribeOn(IoScheduler.create())
                        .observeOn(MainThreadScheduler.create())
                        .subscribe(object: SubscriberCallback<PhoneResponse>{
                            override fun accept(response: PhoneResponse?) {
                                // TODO: Handle potential errors
                                if (response?.payload?.id!!>0) {
                                    storePhone(response.payload)
                                }
                            }
                        }, object : SubscriberCallback<Throwable> {
                            override fun accept(error: Throwable?) {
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
                                saving.value = false
                                codeWrong.value = true
                                message.value = R.string.invalid
                            }
                        })
            } else {
                client.putPhone(tokenManager.getToken(), phone.id, phone)
                        .subscribeOn(IoScheduler.create())
                        .observeOn(MainThreadScheduler.create())
                        .subscribe(object: SubscriberCallback<PhoneResponse>{
                            override fun accept(response: PhoneResponse?) {
                                if (response?.payload?.id!! == phone.id) {
                                    storePhone(response.payload)
                                }
                            }
                        }, object : SubscriberCallback<Throwable>{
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
                                saving.value = false
                                codeWrong.value = true
                                message.value = R.string.invalid
                            }
                        })
            }
        } else {
            codeWrong.value = true
            message.value = R.string.wrong_code
            analytics.trackEvent("nv_code_wrong")
        }
    }

    fun storePhone(phone: Phone?) {
        saving.value = false

        if (phone==null) {
            return
        }

        val user = SessionStore.getInstance().getUser()
        val phones = user.phones ?: ArrayList()
        phones.clear()
        phones.add(phone)
        user.phones = phones
        SessionStore.getInstance().setUser(user)

        this.verifiedState.value = phone.isVerified
    }
}
