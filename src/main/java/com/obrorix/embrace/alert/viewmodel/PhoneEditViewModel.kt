/*
 * Drives the phone-change screen. reset loads the stored user into a profile model, and
 * fillProfile writes the chosen country into that model. sendCode validates the entered number,
 * generates a six-digit code and asks the ElioClient's notifier to text it. Results come back
 * through the PhoneView: showError for a rejected number or a failed send, and showPhone with the
 * phone and code on success. reset must run before fillProfile, which asserts that the profile is
 * present; without a profile, sendCode stops at validation.
 */
package com.obrorix.embrace.alert.viewmodel

import android.databinding.ObservableField
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import com.obrorix.embrace.alert.R
import com.obrorix.lib.datamodel.Phone
import java.security.SecureRandom
import java.util.Date
import javax.inject.Inject
import unnamed.AnalyticsTracker
import unnamed.LogNotificationProvider
import unnamed.EditProfileViewModel
import unnamed.ElioClient
import unnamed.Logger
import unnamed.PhoneView
import unnamed.ResultCallback
import unnamed.SessionStore
import unnamed.TokenManager
import unnamed.ValidationUtils

class PhoneEditViewModel @Inject constructor(
    private val alertProviderSelector: ElioClient,
    private val analytics: AnalyticsTracker,
    private val tokenManager: TokenManager,
    private val logger: Logger
) : BaseViewModel<PhoneView>() {

    private val profile = ObservableField<EditProfileViewModel>()

    fun getProfile(): ObservableField<EditProfileViewModel> {
        return profile
    }

    fun reset() {
        resetProfile()
    }

    private fun resetProfile() {
        val storage = SessionStore.getInstance()
        val user = storage.getUser()
        profile.set(EditProfileViewModel(user, null))
    }

    fun onCancel(sender: Any) {
        data?.onConnect()
    }

    fun fillProfile(name: String, code: String, dialCode: String) {
        profile.get()!!.dialCode.set(name)
        profile.get()!!.phonePrefix.set(dialCode)
        profile.get()!!.countryCode.set(code)
    }

    fun sendCode(sender: Any) {

        // onDisconnect is called before any check, so it runs even when the send stops early. The
        // !! below requires a view to be set.
        data?.onDisconnect()

        val isNetworkAvailable = data?.isNetworkAvailable()!!

        // Without network the method returns without showing an error of its own.
        if (!isNetworkAvailable) {
            return
        }

        if (!validatePhone()) {
            return
        }

        val storage = SessionStore.getInstance()
        val user = storage.getUser()
        // Reuses the user's first phone, or a new Phone when the list is null or empty.
        val phone: Phone = with(user.getPhones()) {
            if (this != null && this.isNotEmpty()) {
                this[0]
            } else
                Phone()
        }
        phone.setUserId(user.getId())
        val phoneHeading = profile.get()!!.countryCode.get()
        val phoneString = profile.get()!!.phonePrefix.get()
        // Formatted the same way as in validatePhone, so the number sent is the one that passed
        // validation.
        val phoneNumber = ValidationUtils.formatPhoneNumber(
            phoneHeading,
            phoneString,
            profile.get()!!.localNumber.get())
        phone.setPhone(phoneNumber)
        phone.setCountryCode(profile.get()!!.countryCode.get())

        // nextInt(1000000) gives 0 to 999999 and %06d zero-pads it, so 4217 becomes "004217". The
        // same string goes to the send call and, on success, to the view.
        val smsCodeInt = SecureRandom().nextInt(1000000)
        val smsCode = String.format("%06d", smsCodeInt)
        val alertNotifier = alertProviderSelector.client
        alertNotifier.sendPhoneValidationCode(user, phoneNumber!!, smsCode, object : ResultCallback<String> {
            override fun onSuccess(content: String) {
                logger.recordWarning(LogNotificationProvider(content, "sms", null, Date().time, null))
                analytics.trackEvent("nv_elio_sms_send_ok")
                // The callback can run after the view is cleared; data is then null and nothing is
                // shown.
                data?.showPhone(phone, smsCode)
            }

            override fun onError(content: String) {
                analytics.trackEvent("nv_elio_sms_send_nok")
                data?.showError(R.string.common_error, R.string.change_phone_code_not_sent)
            }
        })


    }

    /**
     * Checks run in order, and the first failure shows its single error: malformed number, then
     * emergency number, then empty country code. A missing profile fails without a message.
     */
    private fun validatePhone(): Boolean {
        if (profile.get() == null) {
            return false
        }
        val phoneHeading = profile.get()!!.countryCode.get()
        val phoneString = profile.get()!!.phonePrefix.get()
        val phoneNumber = ValidationUtils.formatPhoneNumber(phoneHeading, phoneString, profile.get()!!.localNumber.get())
        if (!ValidationUtils.isValidPhone(phoneNumber)) {
            data?.showError(R.string.common_error, R.string.enter_valid_phone)
            return false
        } else if (PhoneNumberUtils.isEmergencyNumber(phoneNumber)) {
            data?.showError(R.string.common_error, R.string.change_phone_emergency_number_rejected)
            return false
        } else if (TextUtils.isEmpty(profile.get()!!.countryCode.get())) {
            data?.showError(R.string.common_error, R.string.change_phone_invalid_country)
            return false
        }
        return true
    }
}
