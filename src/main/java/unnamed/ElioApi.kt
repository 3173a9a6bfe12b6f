package unnamed

/**
 * Requests to the alert provider about one alert or one caregiver, as ElioAlertNotifier sends
 * them. Each reports its outcome to response.
 */
interface ElioApi {
    /** Tells phoneNumber by SMS that it was added as a caregiver. */
    fun requestUrl(phoneNumber: String, response: ResultCallback<String>)

    /** Alert without a location: calls and messages the caregivers. */
    fun postRequest(ongoingAlert: OngoingAlert, response: ResultCallback<String>)

    /** Alert with a usable location: calls, and messages with the location. */
    fun getRequest(ongoingAlert: OngoingAlert, response: ResultCallback<String>)

    /** Alert whose location is still being refined: calls, and messages with the location. */
    fun putRequest(ongoingAlert: OngoingAlert, response: ResultCallback<String>)

    /** Sends the refined location of an alert. */
    fun deleteRequest(ongoingAlert: OngoingAlert, response: ResultCallback<String>)

    /** Sends an alert status update. */
    fun patchRequest(ongoingAlert: OngoingAlert, response: ResultCallback<String>)

    /** Tells the caregivers the alert was a false alarm. */
    fun uploadRequest(ongoingAlert: OngoingAlert, response: ResultCallback<String>)

    /** Sends the caregivers the instructions for confirming alerts. */
    fun downloadRequest(ongoingAlert: OngoingAlert, response: ResultCallback<String>)
}
