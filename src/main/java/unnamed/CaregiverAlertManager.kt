/*
 * Polls the backend for caregiver acknowledgements of one device event and reports changes to
 * registered ManagerCallbacks. startConfirmationWatch first clears earlier state. It then runs
 * checkEventStatus at once and every 20 seconds on a background thread, while a Handler ends the
 * watch after five minutes. Each poll fetches the event on an IO thread and handles the reply on
 * the main thread, rebuilding alertHolder when the count of acknowledged calls changes. The watch
 * stops early once that count equals the caregiver list size, and stopping records analytics for
 * the confirmed caregivers.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import com.obrorix.lib.datamodel.Caregiver
import com.obrorix.lib.datamodel.alert.AlertCall
import com.obrorix.lib.datamodel.events.DeviceEvent
import com.obrorix.lib.embrace.api.EmbraceApiInterface
import com.obrorix.lib.retrofit.RetrofitException
import com.obrorix.lib.datamodel.response.ErrorResponse
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CaregiverAlertManager(private val context: Context, private val embraceApiInterface: EmbraceApiInterface, private val analytics: AnalyticsTracker) {
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Registered listeners; add and remove keep at most one entry per callback, compared with
     * equals.
     */
    private val managerCallbacks = ArrayList<ManagerCallback>()
    private var confirmationTask : ScheduledFuture<*>? = null
    private var stopHandler: Handler? = null
    /**
     * Held as one instance so removeCallbacks can cancel the same pending five-minute timeout.
     */
    private val stopRunnable = Runnable { stopConfirmationWatch() }
    private var deviceEvent : DeviceEvent? = null
    private var caregivers: List<Caregiver>? = null
    /**
     * Latest event snapshot with its acknowledged calls. It is replaced only when the acknowledged
     * count changes and cleared only by reset, so it is still there after stopConfirmationWatch.
     */
    var alertHolder: DeviceEventWithCaregivers? = null

    fun addManagerCallback(managerCallback: ManagerCallback) {
        if (!this.managerCallbacks.contains(managerCallback)) {
            this.managerCallbacks.add(managerCallback)
        }
    }

    fun removeManagerCallback(managerCallback: ManagerCallback) {
        if (this.managerCallbacks.contains(managerCallback)) {
            this.managerCallbacks.remove(managerCallback)
        }
    }

    /**
     * Called first by startConfirmationWatch, so a new event never inherits the previous snapshot
     * or a running poll.
     */
    fun reset() {
        stopConfirmationWatch()
        this.alertHolder = null
    }

    fun startConfirmationWatch(deviceEvent: DeviceEvent, caregiverList: List<Caregiver>) {
        reset()
        this.deviceEvent = deviceEvent
        this.caregivers = caregiverList

        // Handler() binds to the calling thread's Looper, so the caller must run on a thread that
        // has one, such as the main thread.
        stopHandler = Handler()
        // 5 * 60 * 1000 = 300000 ms, so the watch ends after five minutes even if some caregivers
        // never respond.
        stopHandler!!.postDelayed(stopRunnable, 5 * 60 * 1000)
        // An initial delay of 0 runs the first poll at once; each later poll starts 20 seconds
        // after the previous run returns, and that run returns quickly because the request is
        // asynchronous.
        this.confirmationTask = executor.scheduleWithFixedDelay({ checkEventStatus() }, 0, 20, TimeUnit.SECONDS)
    }

    fun stopConfirmationWatch() {
        stopHandler?.removeCallbacks(stopRunnable)
        // Analytics fire only when a snapshot exists, once per entry in its caregivers list; for
        // example, two acknowledged calls give two events.
        if (this.alertHolder != null && deviceEvent != null) {
            for (caregiver in this.alertHolder!!.caregivers) {
                analytics.trackEvent("alert_caregiver_confirmation")
            }
        }
        if (confirmationTask != null) {
            // cancel(true) stops further polls and interrupts a run that is under way.
            confirmationTask!!.cancel(true)
        }
        // With deviceEvent cleared, any poll that still starts returns before making a request.
        deviceEvent = null
        caregivers = null
    }

    @SuppressLint("CheckResult")
    private fun checkEventStatus() {
        val userId = SessionStore.getInstance().userId
        val jwtToken = SessionStore.getInstance().getJwtToken()
        if (deviceEvent == null) {
            return
        }

        Logger2.logDebug("checkEventStatus - looking for confirmation")

        embraceApiInterface.getDeviceEvent(jwtToken, userId, deviceEvent!!.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deviceEventResponse ->
                    val acks = ArrayList<AlertCall>()
                    val payload = deviceEventResponse.payload

                    // Collects calls whose ack is exactly true; calls with null or false count as
                    // unacknowledged.
                    for (call in payload!!.alertCalls!!) {
                        if (call.ack == true) {
                            acks.add(call)
                        }
                    }

                    // Only counts are compared. With three caregivers, a reply with one ack builds
                    // a snapshot and notifies, a repeat with one ack does nothing, and a reply
                    // with two acks notifies again.
                    val sameAsHeld = alertHolder != null && alertHolder!!.caregivers.size == acks.size
                    if (!acks.isEmpty() && !sameAsHeld) {
                        alertHolder = DeviceEventWithCaregivers(payload, acks)
                        for (managerCallback in managerCallbacks) {
                            managerCallback.onAlertsChanged(alertHolder!!)
                        }
                    }
                    // If caregivers is null, the Int comparison is false and polling continues
                    // until the timeout.
                    if (acks.size == caregivers?.size) {
                        stopConfirmationWatch()
                    }
                }, {
                    throwable ->
                    val error = RetrofitException.fromThrowable(throwable)

                    if (error.kind == RetrofitException.ErrorKind.HTTP) {
                        try {
                            val response = error.convertErrorBody(ErrorResponse::class.java)
                            // Logs the request path with the base URL replaced by a slash.
                            Logger2.logResponseError("GET", error.url.replace(error.retrofit.baseUrl().url().toString(), "/"), response)
                        } catch (e1: Exception) {
                            // Falls back to a plain warning when the error body cannot be parsed.
                            Logger2.logWarning("Error retrieving device event status - error - " + error.message)
                        }

                    }
                    else {
                        Logger2.logWarning("Error retrieving device event status - error - " + error.message)
                    }
                })
    }
}
