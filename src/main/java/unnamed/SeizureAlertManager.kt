/*
 * Turns seizure detections from the paired device into caregiver alerts and reports how each one
 * ends. onSensorData starts a one-second countdown that listeners see tick by tick. When that
 * countdown runs out on an uncalibrated device, it re-enters onSensorBatch, which checks the alert
 * in prepareAndSend and uploads it through sendAlert with up to three delayed retries.
 * sendAlertEvent reports results by reason code: it posts a device event, stores it offline if
 * that post fails, and may start a five-second loop that refines the location. currentAlert,
 * alertCancelled and the listener list are shared across these steps, and this object's lock
 * guards the listener list.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.support.v4.app.ActivityCompat

import com.obrorix.embrace.alert.dataprovider.OfflineDatabase
import com.obrorix.lib.datamodel.Caregiver
import com.obrorix.lib.datamodel.events.DeviceEvent
import com.obrorix.lib.datamodel.events.Seizure
import com.obrorix.lib.datamodel.response.DeviceEventResponse
import com.obrorix.lib.datamodel.response.ErrorResponse
import com.obrorix.lib.embrace.api.EmbraceApiInterface
import com.obrorix.lib.retrofit.RetrofitException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.Date
import io.reactivex.schedulers.Schedulers

class SeizureAlertManager(private val context: Context, private val analytics: AnalyticsTracker, private val embraceManager: EmbraceManager, private val tokenManager: TokenManager, private val embraceApiInterface: EmbraceApiInterface, private val offlineDatabase: OfflineDatabase, private val configuration: Configuration, private val logger: Logger, private val alertProviderSelector: ElioClient, private val confirmationManager: CaregiverAlertManager, private val locationHelper: LocationTracker) : DataListener {
    /**
     * Used only for direct alerts; createAlert gives other alert types the user's active
     * caregivers instead. setCaregivers replaces the whole list.
     */
    private var caregivers: List<Caregiver> = mutableListOf()
    /**
     * The alert in progress. Each accepted detection replaces it, and clearSentAlert clears it
     * only once its status is SENT.
     */
    var currentAlert: OngoingAlert? = null
        private set
    /**
     * onEvent sets it, and creating a new alert resets it to false. The countdown and the location
     * refinement loop both stop when they see it set.
     */
    var alertCancelled = false
    /**
     * Every add, remove and notification loop holds this object's lock, so listener callbacks run
     * while that lock is held.
     */
    private val listeners = mutableListOf<AlertListener>()

    fun addListener(callback: AlertListener) {
        synchronized(this) { listeners.add(callback) }
    }

    fun removeListener(callback: AlertListener) {
        synchronized(this) { listeners.remove(callback) }
    }

    /**
     * Handles a discard from the device. It returns for other devices and for event times that
     * SeizureAlertLogger already reports as alerted. Otherwise it records the time, stops any
     * countdown through alertCancelled, and reports a separate DISMISSED alert with reason -7.
     */
    override fun onEvent(address: String, timestampUTC: Long, timestamp: Long, sensitivity: Int) {
        var pairedAddress = UserPreferences.getInstance().pairedEmbrace
        // Detections from any device other than the paired one are ignored; with no device paired,
        // every address is accepted.
        if (pairedAddress != null && pairedAddress != address) return

        if (SeizureAlertLogger.isAlerted(timestampUTC)) return
        SeizureAlertLogger.addAlertId(timestampUTC)
        Logger2.logDebug("alertDiscarded")
        analytics.trackEvent("alert_discarded")
        // The discard counts as direct when the alert in progress, if any, is of a valid alert
        // type; with no current alert it stays false.
        var directSent = false
        currentAlert?.let {
            directSent = OngoingAlert.isValidAlertType(it.alertType)
        }
        // Stops a running countdown at its next tick and aborts a pending location refinement.
        alertCancelled = true

        val discardAlert = OngoingAlert().also{
            it.address = address
            it.eventTime = timestampUTC
            it.receivedTime = timestamp
            it.sensitivityLevel = sensitivity
            it.isDiscarded = true
            it.isDirectAlert = directSent
            it.alertCount = SessionStore.getInstance().deviceId
            it.status = AlertState.DISMISSED
        }

        // Removes the countdown notification, the same id that onSensorBatch and tickCountdown
        // cancel.
        NotificationHelper.cancelNotification(context, 963789)

        sendAlertEvent(discardAlert, -7)
        notifyAlertFinished(discardAlert)
    }

    /**
     * Starts the countdown path for an early detection. Unlike onSensorBatch, it neither checks
     * nor records the event time as alerted, so the same event time can still reach onSensorBatch
     * later.
     */
    override fun onSensorData(address: String, type: Byte, timestampUTC: Long, timestamp: Long, sensitivity: Int) {
        Logger2.logInfo("alertJustDetected: $address - $type - $timestampUTC - $sensitivity")

        // Without this permission, no countdown starts and nothing is reported.
        if (!tokenManager.hasPermission("seizure:alert")) return

        //  Filter events older than the minimum accepted timestamp
        if (timestampUTC < 1441497540L)
            return

        //  Filter events received more than 60 seconds after detection
        if (timestamp - timestampUTC > 60)
            return

        var pairedAddress = UserPreferences.getInstance().pairedEmbrace
        if (pairedAddress != null && pairedAddress != address) return

        // Replaces any alert already in progress and clears a previous cancel.
        currentAlert = createAlert(pairedAddress, type, timestampUTC, timestamp, sensitivity)
        alertCancelled = false
        // This return leaves onSensorData itself, since let is inline: the alert stays current,
        // but no countdown or location tracking starts.
        currentAlert?.let {
            //  Block alert without caregivers
            if (it.caregivers.isEmpty()) return
        }

        if (OngoingAlert.isValidAlertType(type)) {
            analytics.trackEvent("atest_receive_seizure_event")
        }

        //  Start location tracking just before the countdown
        locationHelper.startLocationUpdates()

        // tickCountdown runs only while the status stays COUNTDOWN; anything that changes it ends
        // the countdown at the next tick.
        currentAlert?.status = AlertState.COUNTDOWN
        tickCountdown(0)
    }

    /**
     * Handles a confirmed detection and sends it at once, without a countdown. The event time is
     * recorded before any check, so a later call for the same time returns early even if this one
     * is blocked.
     */
    override fun onSensorBatch(address: String, type: Byte, timestampUTC: Long, timestamp: Long, sensitivity: Int) {
        Logger2.logInfo("alertDetected: $address - $type - $timestampUTC - $sensitivity")

        var pairedAddress = UserPreferences.getInstance().pairedEmbrace
        if (pairedAddress != null && pairedAddress != address) return

        if (SeizureAlertLogger.isAlerted(timestampUTC)) return
        SeizureAlertLogger.addAlertId(timestampUTC)

        currentAlert = createAlert(pairedAddress, type, timestampUTC, timestamp, sensitivity)
        alertCancelled = false

        // Only direct alerts are blocked here without a report; other types with no caregivers go
        // on to sendAlert, which reports reason -1 or -2.
        if (OngoingAlert.isValidAlertType(type)) {
            //  Block alert without caregivers
            if (currentAlert!!.caregivers.isEmpty()) return
            analytics.trackEvent("atest_receive_seizure_event")
        }

        //  Start location tracking
        locationHelper.startLocationUpdates()

        //  Cancel CountDown if present
        NotificationHelper.cancelNotification(context, 963789)
        // prepareAndSend applies the alert permission check here through detectionEnabled, since
        // this path does not check it up front as onSensorData does.
        prepareAndSend(currentAlert!!)
    }

    /**
     * Listeners are told the alert finished even when it was not sent, but only a SENT alert is
     * then cleared.
     */
    fun finishCurrentAlert() {
        if (currentAlert == null) return
        notifyAlertFinished(currentAlert!!, true)
        clearSentAlert()
    }

    /**
     * Runs once per second on the main looper, starting from 0 and reporting each tick to
     * listeners. Example: with alertDetectedTimeout 10, ticks 0 to 10 are reported, and the call
     * for tick 10 ends the countdown because 11 exceeds 10.
     */
    private fun tickCountdown(ticksToNow: Int) {
        if (currentAlert != null && currentAlert!!.status == AlertState.COUNTDOWN) {
            Logger2.logDebug("alertJustDetectedCountdown - $ticksToNow")

            if (alertCancelled) {
                NotificationHelper.cancelNotification(context, 963789)
                return
            }
            synchronized(this) {
                //  New countdown tick
                for (listener in listeners)
                    listener.onAlertProgress(currentAlert!!, ticksToNow)
            }

            val ticksNext = ticksToNow + 1
            // After the timeout the countdown ends. An uncalibrated device is forced through
            // onSensorBatch with the stored alert fields; for a calibrated one nothing is sent
            // here.
            if (ticksNext > UserPreferences.getInstance().alertDetectedTimeout) {
                NotificationHelper.cancelNotification(context, 963789)

                if (!embraceManager.getStatus(currentAlert!!.address!!).isCalibrated) {
                    //  No event received via BT
                    Logger2.logDebug("Forcing alertDetected")
                    currentAlert?.let {
                        onSensorBatch(it.address!!, it.alertType, it.eventTime, it.receivedTime, it.sensitivityLevel)
                    }
                }
                return
            }
            // The next tick re-checks currentAlert, its status and alertCancelled, so a discard or
            // a status change stops the chain without any handle to this Runnable.
            Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                override fun run() {
                    tickCountdown(ticksNext)
                }
            }, 1000L)
        }
    }

    /**
     * Checks run in this order and the first failure is reported with its reason code. Direct
     * (test) alerts go through the same checks and are sent with the test template.
     */
    private fun prepareAndSend(alert: OngoingAlert) {
        // tailTimestamp is the detection time and timestamp is the receipt time, both in the units
        // of the 60 limit below. Example: detected at 1000 and received at 940 is 60 ahead and
        // passes, while received at 939 is 61 ahead and yields -4.
        val tailTimestamp = alert.eventTime
        val timestamp = alert.receivedTime

        //  Check preconditions
        alert.status = AlertState.SENDING
        // The SENDING status lasts only until sendAlertEvent makes it SENT or NOT_SENT.
        if (!alert.detectionEnabled) {
            //  Detection is disabled
            sendAlertEvent(alert, -8)
            return
        } else if (tailTimestamp < 1441497540L) {
            //  Timestamp before the minimum accepted time
            sendAlertEvent(alert, -5)
            return
        } else if (tailTimestamp - timestamp > 60) {
            //  Event timestamp too far in the future
            sendAlertEvent(alert, -4)
            return
        } else if (timestamp - tailTimestamp > 60) {
            //  Event dropped for drift too big
            sendAlertEvent(alert, -3)
            return
        }

        //  Attach the last known location, if the alert may carry one and there is any
        if (alert.locationEnabled && locationHelper.lastLocation != null) {
            // Only the last known fix is copied. Without one, the alert carries no location and
            // sendAlert uses postRequest.
            alert.locationLongitude = locationHelper.lastLocation?.longitude
            alert.locationLatitude = locationHelper.lastLocation?.latitude
            alert.locationAccuracy = locationHelper.lastLocation?.accuracy?.toInt()
            alert.locationTime = locationHelper.lastLocation?.time
        }
        // Listeners hear of the alert before the upload is tried, so they are told even if it
        // later fails or has no caregivers.
        synchronized(this) {
            //  New valid alert
            for (listener in listeners)
                listener.onAlert(alert)
        }
        //  Upload
        sendAlert(alert)
    }

    /**
     * Chooses the request by location quality. handleSendFailure calls it again for each retry, so
     * the caregiver check and the location age are re-evaluated on every attempt.
     */
    private fun sendAlert(alert: OngoingAlert) {
        val user = SessionStore.getInstance().user

        val api = alertProviderSelector.client
        // Example: a user with no enabled caregivers gets -1 and a status of not enabled; with
        // some enabled but none on the alert, the result is -2 and enabled.
        if (alert.caregivers.isEmpty()) {
            val enabledCaregivers = user.enabledCaregivers
            //  Block alert: no caregivers to notify
            val reason: Byte = if (enabledCaregivers.size == 0)
                -1
            else
                -2
            sendAlertEvent(alert, reason)
            notifyStatusChanged(enabledCaregivers.size > 0, false, false)
            return
        }
        // Both coordinates absent means no location, so the alert is posted without one and
        // completes with isLocation false.
        if (alert.locationLongitude == null && alert.locationLatitude == null)
        //  No location available
            api.postRequest(alert,
                    object : ResultCallback<String> {
                        override fun onSuccess(o: String) {
                            onResponse(o as String)
                        }

                        fun onResponse(response: String) {
                            notifyAlertDetected(alert, response, false)
                        }

                        override fun onError(error: String) {
                            handleSendFailure(alert, error)
                        }
                    })
        else {
            // locationAge is the current time minus the time of the stored fix.
            val locationAge = Date().time - alert.locationTime!!
            // A fresh, accurate fix is sent as is and needs no refinement. Otherwise putRequest is
            // used, and its success passes isLocation true, which starts improveLocationAndSend
            // once the device event is saved.
            if (alert.locationAccuracy!! <= UserPreferences.getInstance().locationAccuracyThreshold && locationAge <= UserPreferences.getInstance().locationTimeThreshold)
                api.getRequest(alert,
                        object : ResultCallback<String> {
                            override fun onSuccess(o: String) {
                                onResponse(o as String)
                            }

                            fun onResponse(response: String) {
                                notifyAlertDetected(alert, response, false)
                            }

                            override fun onError(error: String) {
                                handleSendFailure(alert, error)
                            }
                        })
            else {
                // Logs which of the two thresholds failed; either or both may be true.
                Logger2.logInfo("Location Accuracy check: " + (alert.locationAccuracy!! > UserPreferences.getInstance().locationAccuracyThreshold))
                Logger2.logInfo("Location Time check: " + (locationAge > UserPreferences.getInstance().locationTimeThreshold))
                api.putRequest(alert,
                        object : ResultCallback<String> {
                            override fun onSuccess(o: String) {
                                onResponse(o as String)
                            }

                            fun onResponse(response: String) {
                                notifyAlertDetected(alert, response, true)
                            }

                            override fun onError(error: String) {
                                handleSendFailure(alert, error)
                            }
                        })
            }
        }
    }


    /**
     * Records the send time in ongoingAlertTimeout before telling listeners, then reports reason
     * 1, which marks the alert SENT.
     */
    private fun notifyAlertDetected(alert: OngoingAlert, response: String, isLocation: Boolean) {
        val now = Date().time
        UserPreferences.getInstance().ongoingAlertTimeout = now

        synchronized(this) {
            for (listener in listeners)
            //  Alert sent successfully
                listener.onAlertMessage(alert, response)
        }

        sendAlertEvent(alert, 1, isLocation)
    }

    /**
     * Retries up to three times with growing delays, then reports the failure. Example: the first
     * failure sets caregiversNotified to 1 and retries after 5 s, the second after 15 s, and the
     * third after 35 s. The fourth failure finds 3 and reports, at least 55 s after the first.
     */
    private fun handleSendFailure(alert: OngoingAlert, response: String?) {
        if (alert.caregiversNotified < 3) {
            //  Extra notification tentative
            alert.caregiversNotified = alert.caregiversNotified + 1
            val backoffTime: Int = when (alert.caregiversNotified) {
                1 -> 5
                2 -> 15
                3 -> 35
                else -> 0
            }
            Logger2.logInfo("Alert Sent Error: $response - Retry Tentative: ${alert.caregiversNotified}")
            Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                override fun run() {
                    sendAlert(alert)
                }
            }, 1000 * backoffTime.toLong())
            return
        }

        alert.status = AlertState.NOT_SENT

        // -128 still fits a Byte, so toByte keeps the value. Any error text that mentions network
        // or a failed name lookup becomes -6 instead.
        var reason = -128
        //  Request timed out or no internet connection
        if (response != null && (response.contains("Network") || response.contains("network") || response.contains("Unable to resolve"))) {
            reason = -6
        }

        //  Send alert event about this failure
        sendAlertEvent(alert, reason.toByte())

        Logger2.logWarning(response)
        if (reason == -6) {
            //  Cannot know if the enable change, no internet
            notifyStatusChanged(null, false, true)
        } else {
            //  Caregivers enabled but the alert could not be sent
            notifyStatusChanged(null, true, false)
        }
    }

    /**
     * A null argument means that value is unknown at this point; every listener receives the same
     * three values.
     */
    private fun notifyStatusChanged(caregiversEnabled: Boolean?, caregiversCorrect: Boolean?, networkAvailable: Boolean?) {
        synchronized(this) {
            for (listener in listeners)
                listener.onStatusChanged(caregiversEnabled, caregiversCorrect, networkAvailable)
        }
    }

    /**
     * finished defaults to false, as for discards; finishCurrentAlert passes true.
     */
    private fun notifyAlertFinished(alert: OngoingAlert, finished: Boolean = false) {
        synchronized(this) {
            for (listener in listeners)
                listener.onAlertAcknowledged(alert, finished)
        }
    }

    /**
     * Polls every 5 s for a better fix after a sent alert whose location failed the thresholds. A
     * fix within the accuracy threshold goes out through deleteRequest and is then uploaded over
     * the stored seizure by id. If no such fix arrives before locationTimeout has passed since the
     * event's location time, patchRequest closes the attempt. Only a cancel, a good fix or a
     * timeout ends the loop; any other pass re-posts itself.
     */
    private fun improveLocationAndSend(alert: OngoingAlert, deviceEvent: DeviceEvent) {
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {

                if (alertCancelled) {
                    Logger2.logInfo("Alert cancelled, improve location aborted")
                    locationHelper.stopLocationUpdates()
                    return
                }

                val location = locationHelper.lastLocation
                Logger2.logInfo("LOCATION FOUND WITH ACCURACY " + location?.accuracy)
                val api = alertProviderSelector.client
                // Only accuracy is checked here, not the age of the fix.
                if (location != null && location.accuracy <= UserPreferences.getInstance().locationAccuracyThreshold) {
                    //  Location updated, set last location if valid

                    alert.locationAccuracy = location.accuracy.toInt()
                    alert.locationLongitude = location.longitude
                    alert.locationLatitude = location.latitude
                    alert.locationTime = location.time

                    locationHelper.stopLocationUpdates()
                    api.deleteRequest(alert,
                            object : ResultCallback<String> {
                                override fun onSuccess(o: String) {
                                    onResponse(o as String)
                                }

                                fun onResponse(response: String) {
                                    //  Upload enhanced event to Embrace
                                    val deviceEvent2 = alert.toDeviceEvent(deviceEvent.alertStatus!!.reason, configuration)
                                    deviceEvent2.seizure!!.id = deviceEvent.seizure!!.id
                                    deviceEvent2.seizure!!.alertId = deviceEvent.seizure!!.alertId
                                    deviceEvent2.seizure!!.alert = deviceEvent.seizure!!.alert
                                    uploadSeizure(deviceEvent2.seizure!!)
                                    SeizureAlertLogger.logSeizureEvent(logger, AppUtils.getEmbraceStatus(embraceManager), deviceEvent2, null)
                                }

                                override fun onError(error: String) {
                                    logLocationError(error)
                                }
                            })

                } else {
                    //  Re-queue an update attempt for later or finish timeout
                    Logger2.logInfo("Accuracy to bad, try again to improve location accuracy")
                    val now = Date().time
                    // Measured from the location time in the original event, not from when
                    // refinement started.
                    if (now - deviceEvent.seizure!!.locationTime!! > UserPreferences.getInstance().locationTimeout) {
                        locationHelper.stopLocationUpdates()
                        Logger2.logInfo("LOCATION UPDATE TAKING TOO LONG")
                        api.patchRequest(alert,
                                object : ResultCallback<String> {
                                    override fun onSuccess(o: String) {
                                        onResponse(o as String)
                                    }

                                    fun onResponse(response: String) {
                                        SeizureAlertLogger.logSeizureEvent(logger, AppUtils.getEmbraceStatus(embraceManager), deviceEvent, null)
                                    }

                                    override fun onError(error: String) {
                                        logLocationError(error)
                                    }
                                })

                    } else {
                        //  Re-queue call
                        improveLocationAndSend(alert, deviceEvent)
                    }
                }
            }
        }, 5000L)
    }

    /**
     * The PUT runs on the io scheduler, and the shared handler objects process both outcomes on
     * the main thread.
     */
    private fun uploadSeizure(seizure: Seizure) {

        val token = tokenManager.token!!
        val apiSubscriber = embraceApiInterface.putSeizure(token, seizure.id, seizure)

        apiSubscriber.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SeizureUpdateSuccessHandler, SeizureUpdateErrorHandler)
    }

    private fun logLocationError(string: String?) {
        Logger2.logWarning("Unable to send the location update $string")
    }

    /**
     * Alerts in any other state, such as NOT_SENT, stay current.
     */
    fun clearSentAlert() {
        if (null != currentAlert) {
            if (currentAlert!!.status == AlertState.SENT)
                currentAlert = null
        }
    }

    /**
     * Location is enabled only when the token grants it, fine location permission is granted and
     * the user has it on in preferences. detectionEnabled comes from the alert permission and is
     * checked later by prepareAndSend.
     */
    private fun createAlert(address: String, type: Byte, timestampUTC: Long, timestamp: Long, sensitivity: Int): OngoingAlert {
        var locationEnabled = tokenManager.hasPermission("seizure:gps") && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val user = SessionStore.getInstance().user
        if (!UserPreferences.getInstance().isLocationUserEnabled(user.id)) {
            locationEnabled = false
        }
        val cv = OngoingAlert().also {
            // Direct alerts use the list from setCaregivers; others use the user's active
            // caregivers.
            it.caregivers = if (OngoingAlert.isValidAlertType(type)) caregivers else user.activeCaregivers
            it.alertId = user.firstName
            it.address = address
            it.alertType = type
            it.eventTime = timestampUTC
            it.receivedTime = timestamp
            it.sensitivityLevel = sensitivity
            it.locationEnabled = locationEnabled

            it.detectionEnabled = tokenManager.hasPermission("seizure:alert")

            it.isDiscarded = false
            it.alertCount = SessionStore.getInstance().deviceId
            it.isDirectAlert = OngoingAlert.isValidAlertType(type)
        }
        return cv
    }

    /**
     * Creates no alert: it logs and unpairs the paired device.
     */
    fun simulateAlert2() {
        //Test
        Logger2.logInfo("Call simulateAlert()")
        val address = UserPreferences.getInstance().pairedEmbrace
        embraceManager.unpairDevice(address)
    }

    /**
     * Status 1 marks the alert SENT; any other code marks it NOT_SENT. Location updates stop here
     * for every outcome, and start again while a location is refined.
     */
    fun sendAlertEvent(currentAlert: OngoingAlert, status: Byte, isLocation: Boolean = false) {
        locationHelper.stopLocationUpdates()

        val user = SessionStore.getInstance().user

        // Precondition: a token must be present, or this throws before the alert status is
        // updated.
        val token = tokenManager.token!!
        // status is passed to toDeviceEvent as the reason; improveLocationAndSend later reads it
        // back from alertStatus.reason.
        val deviceEvent = currentAlert.toDeviceEvent(status.toInt(), configuration)

        currentAlert.status = if (status.toInt() == 1) AlertState.SENT else AlertState.NOT_SENT

        // The post runs on the io scheduler, so the analytics and log calls below run without
        // waiting for it.
        embraceApiInterface.postDeviceEvent(token, user.id, deviceEvent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Any?> {
                    override fun accept(o: Any?) {
                        onSaved(o as DeviceEventResponse)
                    }

                    fun onSaved(response: DeviceEventResponse) {
                        Logger2.logInfo("Saved user's event seizure")
                        // Caregiver confirmation is watched only after the server has saved the
                        // event, using the alert's caregivers.
                        confirmationManager.startConfirmationWatch(response.payload!!, currentAlert.caregivers)

                        if (isLocation) {
                            // The server's seizure id is copied into the local event so that the
                            // refined location later updates that record.
                            deviceEvent.seizure!!.id = response.payload!!.seizure!!.id
                            locationHelper.startLocationUpdates()
                            //  Call improve to update or upload tentative if too much time passed
                            improveLocationAndSend(currentAlert, deviceEvent)
                        }
                    }
                }, object : Consumer<Any?> {
                    override fun accept(o: Any?) {
                        onFailure(o as Throwable)
                    }

                    // Every failure, HTTP or not, ends with the event stored offline; the logging
                    // is wrapped so that a failed error-body read cannot skip that step.
                    fun onFailure(throwable: Throwable) {
                        val error: RetrofitException = RetrofitException.fromThrowable(throwable)
                        try {
                            if (error.kind == RetrofitException.ErrorKind.HTTP) {
                                val er: ErrorResponse = error.convertErrorBody(ErrorResponse::class.java)
                                Logger2.logResponseError("POST", error.url.replace(error.retrofit.baseUrl().url().toString(), "/"), er)
                            } else {
                                Logger2.logError("Error saving an user's event seizure")
                            }
                        } catch (Exc: Exception) {
                            Logger2.logError("Error saving an user's event seizure")
                        }

                        //  Store the unsent event
                        saveAlertRecords(deviceEvent)
                    }
                })
        // test is true for trigger type 2, and location is true when the event carries an
        // accuracy.
        analytics.trackEvent("alert_event", EventProperties()
                .put("timestamp", deviceEvent.timestamp)
                .put("sensitivity", deviceEvent.sensitivityLevel!!)
                .put("reason", deviceEvent.alertStatus!!.reason)
                .put("sent", (currentAlert.status == AlertState.SENT).toString())
                .put("test", (deviceEvent.triggerEventTypeId == 2).toString())
                .put("location", (deviceEvent.seizure!!.locationAccuracy != null).toString()))
        SeizureAlertLogger.logSeizureEvent(logger, AppUtils.getEmbraceStatus(embraceManager), deviceEvent, describeAlertReason(status))
    }

    /**
     * Insert order matters: the device event record stores the row ids of the seizure and alert
     * records, narrowed to Int. Each call runs on its own new thread, off the main thread.
     */
    private fun saveAlertRecords(event: DeviceEvent) {

        //  Store the event records in the offline database on a background thread
        val thread = Thread(object : Runnable {
            override fun run() {
                val seizureRecordId = offlineDatabase.primaryDao!!.insert(SeizureRecord.FACTORY.create(event.userId, event.seizure!!))
                val alertRecordId = offlineDatabase.tertiaryDao!!.insert(AlertRecord.FACTORY.create(event.userId, event.alertStatus!!))
                offlineDatabase.secondaryDao!!.insert(DeviceEventRecord.FACTORY.create(event, seizureRecordId.toInt(), alertRecordId.toInt()))
            }
        })
        thread.start()
    }

    /**
     * Maps the reason codes used in this class to log text; any other value gives the unknown
     * text.
     */
    private fun describeAlertReason(reason: Byte): String {
        when (reason.toInt()) {
            -1   -> return "Alert not sent - No caregivers found"
            -2   -> return "Alert not sent - No active caregivers found"
            1    -> return "Alert Sent"
            -5   -> return "Alert received with an invalid timestamp (too old)"
            -4   -> return "Alert received with an invalid timestamp (future)"
            -3   -> return "Alert received too late"
            -8   -> return "Alert not sent - No active subscription"
            -7   -> return "Alert discarded"
            -6   -> return "Error sending alert - No Network"
            -128 -> return "Error sending alert - Unknown Reason"
            else -> return "Unknown Alert Reason"
        }
    }

    /**
     * Affects only alerts created after this call.
     */
    fun setCaregivers(caregivers: List<Caregiver>) {
        this.caregivers = caregivers
    }
}
