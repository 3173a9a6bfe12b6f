/*
 * Logs a failed message request and reports it to a callback; requestUrl uses it this way. An HTTP
 * error whose body parses as ElioErrorResponse is logged as an error with the server's code and
 * message. All other cases log a warning.
 */
package unnamed

import com.obrorix.embrace.alert.alertprovider.elio.model.ElioErrorResponse
import com.obrorix.lib.retrofit.RetrofitException
import io.reactivex.functions.Consumer

class MessageErrorHandler<T>(private val callback: ResultCallback<String>) : Consumer<T> {

        @Throws(Exception::class)
        override fun accept(o: T) {
                // The cast requires the emitted value to be a Throwable, otherwise
                // ClassCastException is thrown.
                val error = o as Throwable
                handleError(error)
        }

        private fun handleError(e: Throwable) {
                val error = RetrofitException.fromThrowable(e)
                // Parsing is tried only for HTTP-kind errors. A null result or a parse exception
                // falls back to the warning with the wrapped error's message.
                if (error.getKind() === RetrofitException.ErrorKind.HTTP) {
                        try {
                                val elioError = error.convertErrorBody<ElioErrorResponse>(ElioErrorResponse::class.java)
                                if (elioError != null) {
                                        Logger2.logError("postMessage Error " + elioError.error.code + " " + elioError.error.message)
                                } else {
                                        Logger2.logWarning("postMessage Error - " + error.message)
                                }
                        } catch (exception: Exception) {
                                Logger2.logWarning("postMessage Error - " + error.message)
                        }

                } else {
                        Logger2.logWarning("postMessage Error - " + error.message)
                }

                // This is reached on every path and passes the original throwable's localized
                // message to onError.
                callback.onError(e.localizedMessage)
        }


}
