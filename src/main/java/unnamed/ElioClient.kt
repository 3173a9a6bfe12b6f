package unnamed

/**
 * The app's client of the alert provider, built once (AppModule) with the log sink and the
 * provider's base URL, which must end in '/'.
 */
class ElioClient(logger: Logger, serviceUrl: String) {
    val client: ElioAlertNotifier = ElioAlertNotifier(logger, serviceUrl)
}
