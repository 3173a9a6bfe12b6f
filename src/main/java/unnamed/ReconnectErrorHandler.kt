/*
 * Logs errors from the delayed forgetDevice timer as warnings and otherwise swallows them.
 */
package unnamed

import io.reactivex.functions.Consumer

object ReconnectErrorHandler : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        logReconnectError(throwable)
    }

    fun logReconnectError(throwable: Throwable) {
        Logger2.logWarning("reconnection ${throwable} ${throwable.message}")
    }
}
