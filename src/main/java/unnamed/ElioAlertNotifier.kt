/*
 * Sends caregiver SMS messages and phone calls through a Retrofit client for the Elio service,
 * built once in init. Each method builds a request listing recipients with key/value parameters
 * and posts it with the JWT from SessionStore. The request runs on the io scheduler and delivers
 * results on the Android main thread. Caregiver alerts are split into groups, one request per
 * group. The merged replies are recorded through logger.recordWarning before the ResultCallback
 * hears success or error. Failures go to the error consumer classes, which log them and forward
 * them.
 */
package unnamed

import com.obrorix.embrace.alert.alertprovider.elio.ElioInterface
import com.obrorix.embrace.alert.alertprovider.elio.model.ElioCallRequest
import com.obrorix.embrace.alert.alertprovider.elio.model.ElioCallResponse
import com.obrorix.embrace.alert.alertprovider.elio.model.ElioMessageRequest
import com.obrorix.embrace.alert.alertprovider.elio.model.ElioMessageResponse
import com.obrorix.embrace.alert.alertprovider.elio.model.Recipient
import com.obrorix.embrace.alert.alertprovider.elio.model.RecipientKeyValuePair
import com.obrorix.lib.datamodel.User
import com.obrorix.lib.datamodel.events.EventContainer
import com.obrorix.lib.datamodel.events.EventContainerDeserializer
import com.obrorix.lib.embrace.api.TokenAuthenticator
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ElioAlertNotifier(private val logger: Logger, serviceUrl: String) : ElioApi {

    /**
     * Template ids go in the request's template field. For caregiver alerts, the test id replaces
     * the seizure id whenever OngoingAlert.isValidAlertType returns true.
     */
    private val seizureTemplateId = "embrace-seizure"
    private val testTemplateId = "embrace-seizure-test"
    private val phoneValidationTemplateId = "user-phone-validation"
    private val caregiverAddedTemplateId = "user-caregiver-added"
    private val caregiverInstructionsTemplateId = "user-caregiver-instructions"

    /**
     * Numeric type codes are sent as the request's type field. The caregiver methods compare
     * against the sms codes to decide whether location parameters are added.
     */
    private val callTypeAlertStart = 104
    private val callTypeAlertFallback = 102

    private val messageTypeAlertRetry = 200
    private val messageTypeCallRetry = 209

    private val smsTypeAlertStart = 201
    private val smsTypeAlertUpdate = 202
    private val smsTypeAlertResolve = 203
    private val smsTypeAlertLocation = 204
    private val smsTypeAlertStatus = 205
    private val smsTypeAlertAcknowledge = 206
    private val caregiverAddedType = 207
    private val phoneValidationType = 208
    private val instructionsType = 210

    /**
     * This is the maximum number of recipients per request. For example, 45 caregivers chunk into
     * groups of 20, 20 and 5, giving three requests.
     */
    private val caregiverGroupSize = 20

    private val elioService: ElioInterface
    fun getLogger(): Logger {
        return logger
    }
    /**
     * The Gson instance serializes Date through UtcDateAdapter and reads EventContainer through
     * its deserializer. OkHttp gets a TokenAuthenticator. Retrofit requires serviceUrl to be a
     * valid base URL ending in '/', otherwise the builder throws.
     */
    init {
        val gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, UtcDateAdapter())
            .registerTypeAdapter(EventContainer::class.java, EventContainerDeserializer())
            .create()

        val builder = OkHttpClient.Builder()
        builder.authenticator(TokenAuthenticator())
        val okHttpClient = builder.build()

        val retrofit = Retrofit.Builder()
            .baseUrl(serviceUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()

        elioService = retrofit.create(ElioInterface::class.java)
    }

    /**
     * Sends one SMS to the given number with the code as the "code" parameter. The sender is the
     * user's id, and the timestamp is the current time in seconds. A reply id is recorded with no
     * caregiver ids and then passed to onSuccess. A null id gives onError("error").
     */
    fun sendPhoneValidationCode(user: User, phoneNumber: String, code: String, response: ResultCallback<String>) {
        val sessionStore = SessionStore.getInstance()
        val bearerToken = sessionStore.getJwtToken()

        val recipients = ArrayList<Recipient>()
        val recipientParameters = ArrayList<RecipientKeyValuePair>()

        recipientParameters.add(RecipientKeyValuePair("code", code))
        recipients.add(Recipient(user.firstName, phoneNumber, recipientParameters))

        val senderId = user.getId().toString()
        // Milliseconds are divided down to whole seconds, so 12_345 ms becomes 12.
        val sentTime = Date().time / 1000L

        val text = ElioMessageRequest(null, senderId, "user", sentTime, phoneValidationTemplateId, phoneValidationType, recipients)

        // The Retrofit observable is cold, so nothing is sent until subscribe is called below.
        val validator = elioService.postMessage(bearerToken, text)

        // subscribeOn keeps the network work off the main thread. observeOn makes both the success
        // lambda and the error handler run on the Android main thread.
        validator.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ messageResponse ->
                val id = messageResponse.data.messageRequest.id
                if (id != null) {
                    logger.recordWarning(LogNotificationProvider(id, "sms", text.messageTemplateId, text.timestamp, null))
                    response.onSuccess(id)
                } else {
                    response.onError("error")
                }
            }, PhoneValidationErrorHandler(response))
    }

    /**
     * Works like sendPhoneValidationCode, but uses the signed-in user from SessionStore. The
     * user's first name goes in as the "name" parameter, and the message uses the caregiver-added
     * template and type. Failures go to MessageErrorHandler.
     */
    override fun requestUrl(phoneNumber: String, response: ResultCallback<String>) {
        val sessionStore = SessionStore.getInstance()
        val bearerToken = sessionStore.getJwtToken()
        val user = sessionStore.getUser()

        val recipients = ArrayList<Recipient>()
        val recipientParameters = ArrayList<RecipientKeyValuePair>()

        recipientParameters.add(RecipientKeyValuePair("name", user.firstName))
        recipients.add(Recipient(user.firstName, phoneNumber, recipientParameters))

        val senderId = user.getId().toString()
        val sentTime = Date().time / 1000L

        val text = ElioMessageRequest(null, senderId, "user", sentTime, caregiverAddedTemplateId, caregiverAddedType, recipients)

        val validator = elioService.postMessage(bearerToken, text)

        validator.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ messageResponse ->
                val id = messageResponse.data.messageRequest.id
                if (id != null) {
                    logger.recordWarning(LogNotificationProvider(id, "sms", text.messageTemplateId, text.timestamp, null))
                    response.onSuccess(id)
                } else {
                    response.onError("error")
                }
            }, MessageErrorHandler(response))
    }

    /**
     * Only the call path reports to response. The messages get a null callback, so their outcome
     * is only logged.
     */
    override fun postRequest(ongoingAlert: OngoingAlert, response: ResultCallback<String>) {
        placeCaregiverCalls(ongoingAlert, callTypeAlertStart, response)   // send calls
        sendCaregiverMessages(ongoingAlert, smsTypeAlertStart, null)        // send messages without return
    }

    override fun getRequest(ongoingAlert: OngoingAlert, response: ResultCallback<String>) {
        placeCaregiverCalls(ongoingAlert, callTypeAlertStart, response)
        sendCaregiverMessages(ongoingAlert, smsTypeAlertUpdate, null)       // messages include location data
    }

    override fun putRequest(ongoingAlert: OngoingAlert, response: ResultCallback<String>) {
        placeCaregiverCalls(ongoingAlert, callTypeAlertStart, response)
        sendCaregiverMessages(ongoingAlert, smsTypeAlertResolve, null)      // messages include location data
    }

    /**
     * This path and the two below report the message outcome to response, since no calls are
     * placed.
     */
    override fun deleteRequest(ongoingAlert: OngoingAlert, response: ResultCallback<String>) {
        sendCaregiverMessages(ongoingAlert, smsTypeAlertLocation, response)   // send location
    }

    override fun patchRequest(ongoingAlert: OngoingAlert, response: ResultCallback<String>) {
        sendCaregiverMessages(ongoingAlert, smsTypeAlertStatus, response)
    }

    override fun uploadRequest(ongoingAlert: OngoingAlert, response: ResultCallback<String>) {
        if (OngoingAlert.isValidAlertType(ongoingAlert.alertType)) {
            sendCaregiverMessages(ongoingAlert, smsTypeAlertAcknowledge, response)
        } else {
            sendCaregiverMessages(ongoingAlert, smsTypeAlertAcknowledge, response)
        }
    }

    /**
     * An empty caregiver list fails at once. Otherwise all caregivers go into a single request,
     * with no grouping, using the instructions template. alertId must be non-null.
     * MessageSuccessHandler passes the reply id to response.
     */
    override fun downloadRequest(ongoingAlert: OngoingAlert, response: ResultCallback<String>) {
        if (ongoingAlert.caregivers.isEmpty()) {
            response.onError("No Caregivers")
            return
        }

        val sessionStore = SessionStore.getInstance()
        val bearerToken = sessionStore.getJwtToken()
        val user = sessionStore.getUser()

        val recipients = ArrayList<Recipient>()
        for (caregiver in ongoingAlert.caregivers) {

            val recipientParameters = ArrayList<RecipientKeyValuePair>()

            recipientParameters.add(RecipientKeyValuePair("name", ongoingAlert.alertId!!))
            recipients.add(Recipient(caregiver.alias, caregiver.phone, recipientParameters))
        }

        val senderId = user.getId().toString()
        val sentTime = Date().time / 1000L

        val text = ElioMessageRequest(null, senderId, "user", sentTime, caregiverInstructionsTemplateId, instructionsType, recipients)

        val validator = elioService.postMessage(bearerToken, text)

        validator.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MessageSuccessHandler(response), CaregiverMessageErrorHandler(response))
    }

    /**
     * Posts one call request per caregiver group and reports a single result once every request
     * has answered. The callback gets onSuccess("") if at least one reply has an id, otherwise
     * onError("error"). alertId must be non-null.
     */
    private fun placeCaregiverCalls(alert: OngoingAlert, callType: Int, callback: ResultCallback<String>) {
        val sessionStore = SessionStore.getInstance()
        val bearerToken = sessionStore.getJwtToken()

        var calls = ArrayList<io.reactivex.Observable<ElioCallResponse>>()

        val caregivers = alert.caregivers.chunked(caregiverGroupSize)

        for (group in caregivers) {
            val caregiverIds = ArrayList<Long>()

            val recipients = ArrayList<Recipient>()
            for (caregiver in group) {
                caregiverIds.add(caregiver.id)

                val recipientParameters = ArrayList<com.obrorix.embrace.alert.alertprovider.elio.model.RecipientKeyValuePair>()
                // The "Id" key must match the lookup in the reply loop, which maps each returned
                // recipient back to a caregiver id.
                recipientParameters.add(RecipientKeyValuePair("Name", alert.alertId!!))
                recipientParameters.add(RecipientKeyValuePair("Id", caregiver.id.toString()))
                recipients.add(Recipient(caregiver.alias, caregiver.phone, recipientParameters))
            }

            // isValidAlertType returning true selects the test template. Otherwise the seizure
            // template is kept.
            var templateId: String = seizureTemplateId
            if (OngoingAlert.isValidAlertType(alert.alertType)) {
                templateId = testTemplateId
            }

            // The sender field carries the alert count and the timestamp is the alert's eventTime,
            // not the send time as in the user-triggered methods.
            val senderId = alert.alertCount.toString()
            val sentTime = alert.eventTime
            val text = ElioCallRequest(null, senderId, "device", sentTime, templateId, callType, recipients)

            val call = elioService.postCall(bearerToken, text)
            calls.add(call)
        }

        // merge runs all group requests and toList waits for every one. If any request errors, the
        // merged stream errors, CallErrorHandler runs and the success lambda never does. With no
        // caregivers the list is empty, so the callback gets onError("error").
        Observable
            .merge(calls)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toList()
            .subscribe({ responses ->
                var didSend = false
                // Replies without an id are skipped. didSend becomes true on the first reply that
                // has one.
                for (response in responses) {
                    val callRequest = response.data.callRequest
                    val id = callRequest.id
                    if (id != null) {
                        val caregiverIds = ArrayList<Long>()
                        val recipients = callRequest.recipients
                        for (recipient in recipients) {
                            val parameters = recipient.parameters
                            // Each returned recipient must carry a numeric "Id" parameter. A
                            // missing value makes the !! below throw, and a non-number makes
                            // parseLong throw.
                            val value = parameters.firstOrNull{ it.key == "Id" }?.value
                            val caregiverId = value?.let { java.lang.Long.parseLong(it) }
                            caregiverIds.add(caregiverId!!)
                        }
                        logger.recordWarning(LogNotificationProvider(id, "call", callRequest.callTemplateId, callRequest.timestamp, caregiverIds))
                        didSend = true
                    }
                }
                if (didSend) {
                    callback.onSuccess("")
                } else {
                    callback.onError("error")
                }
            }, CallErrorHandler(callback))
    }

    /**
     * Works like placeCaregiverCalls but posts messages, and the callback may be null. The update,
     * resolve and location types add map, time and accuracy parameters. Those need alertId,
     * latitude, longitude, locationTime and locationAccuracy to be non-null.
     */
    private fun sendCaregiverMessages(alert: OngoingAlert, callType: Int, callback: ResultCallback<String>?) {
        val sessionStore = SessionStore.getInstance()
        val bearerToken = sessionStore.getJwtToken()

        val calls = ArrayList<io.reactivex.Observable<ElioMessageResponse>>()

        val caregivers = alert.caregivers.chunked(caregiverGroupSize)

        for (group in caregivers) {
            val caregiverIds = ArrayList<Long>()

            val recipients = ArrayList<Recipient>()
            for (caregiver in group) {
                caregiverIds.add(caregiver.id)

                val recipientParameters = ArrayList<com.obrorix.embrace.alert.alertprovider.elio.model.RecipientKeyValuePair>()
                recipientParameters.add(RecipientKeyValuePair("name", alert.alertId!!))
                // This key is read back from each reply recipient to rebuild the caregiver id list
                // for the log entry.
                recipientParameters.add(RecipientKeyValuePair("caregiver_id", caregiver.id.toString()))
                // special types with location data
                if ((callType == smsTypeAlertUpdate) || (callType == smsTypeAlertResolve) || (callType == smsTypeAlertLocation)) {
                    try {
                        // The label is URL-encoded so it can sit in the query. If encoding throws,
                        // the raw alertId is used instead.
                        val name = URLEncoder.encode(alert.alertId!! + "'s alert location", "UTF-8")
                        // Locale.ENGLISH keeps '.' as the decimal separator, and %f prints six
                        // decimals, so 52.5 becomes 52.500000. Coordinates pass through Float
                        // first, which limits their precision.
                        val mapLink = String.format(Locale.ENGLISH, "http://maps.google.com/maps?q=%s@%f,%f", name, alert.locationLatitude!!.toFloat(), alert.locationLongitude!!.toFloat())
                        recipientParameters.add(RecipientKeyValuePair("maps_url", mapLink))
                    } catch (e: UnsupportedEncodingException) {
                        val mapLink = String.format(Locale.ENGLISH, "http://maps.google.com/maps?q=%s@%f,%f", alert.alertId!!, alert.locationLatitude!!.toFloat(), alert.locationLongitude!!.toFloat())
                        recipientParameters.add(RecipientKeyValuePair("maps_url", mapLink))
                    }

                    // The SHORT date and time style uses the device's default locale and time
                    // zone.
                    val sdf = SimpleDateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                    val date = sdf.format(Date(alert.locationTime!!)) // millisec
                    recipientParameters.add(RecipientKeyValuePair("location_time", date))

                    // The metric text prints the accuracy value as-is with " m". In imperial, the
                    // converted feet are rounded to one decimal, so 32.81 prints as "32.8 ft".
                    var accuracyText = String.format(Locale.ENGLISH, "%s m", alert.locationAccuracy)
                    if (UnitSystem.getDefaultSystem() == UnitSystem.getImperial()) {
                        accuracyText = String.format(Locale.ENGLISH, "%.1f ft", UnitSystem.metersToFeet(alert.locationAccuracy!!.toFloat()))
                    }
                    recipientParameters.add(RecipientKeyValuePair("location_accuracy", accuracyText))
                }
                recipients.add(Recipient(caregiver.alias, caregiver.phone, recipientParameters))
            }

            var templateId: String = seizureTemplateId
            if (OngoingAlert.isValidAlertType(alert.alertType)) {
                templateId = testTemplateId
            }

            val senderId = alert.alertCount.toString()
            val sentTime = alert.eventTime
            val text = ElioMessageRequest(null, senderId, "device", sentTime, templateId, callType, recipients)

            val call = elioService.postMessage(bearerToken, text)
            calls.add(call)
        }

        // This has the same all-or-error behaviour as the call path. Failures go to
        // NullableMessageErrorHandler, which also accepts a null callback.
        Observable
            .merge(calls)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toList()
            .subscribe({ responses ->
                var didSend = false
                for (response in responses) {
                    val messageRequest = response.data.messageRequest
                    val id = messageRequest.id
                    if (id != null) {
                        val caregiverIds = ArrayList<Long>()
                        val recipients = messageRequest.recipients
                        for (recipient in recipients) {
                            val parameters = recipient.parameters
                            val value = parameters.firstOrNull{ it.key == "caregiver_id" }?.value
                            val caregiverId = value?.let { java.lang.Long.parseLong(it) }
                            caregiverIds.add(caregiverId!!)
                        }
                        logger.recordWarning(LogNotificationProvider(id, "sms", messageRequest.messageTemplateId, messageRequest.timestamp, caregiverIds))
                        didSend = true
                    }
                }
                if (didSend) {
                    // A null callback means no notification either way; the log entries above are
                    // still recorded.
                    callback?.onSuccess("")
                } else {
                    callback?.onError("error")
                }
            }, NullableMessageErrorHandler(callback))
    }
}
