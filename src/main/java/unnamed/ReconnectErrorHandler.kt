package unnamed

/**
 * Logs reconnect failures as warnings and does not rethrow them.
 */
object ReconnectErrorHandler : cqg<Throwable> {

    override fun accept(throwable: Throwable) {
        logReconnectError(throwable)
    }

    fun logReconnectError(throwable: Throwable) {
        Logger2.logWarning("reconnection ${throwable} ${throwable.message}")
    }
}
