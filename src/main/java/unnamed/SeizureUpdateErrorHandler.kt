/*
 * Logs a failed seizure update: as a PUT response error when the server answered with an HTTP
 * error, and as a generic error otherwise.
 */
package unnamed

import com.obrorix.lib.datamodel.response.ErrorResponse
import com.obrorix.lib.retrofit.RetrofitException

import io.reactivex.functions.Consumer

object SeizureUpdateErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        val error = RetrofitException.fromThrowable(throwable)
        // A failure while reading the error body falls back to the generic message.
        try {
            if (error.kind == RetrofitException.ErrorKind.HTTP) {
                val er = error.convertErrorBody(ErrorResponse::class.java)
                Logger2.logResponseError("PUT", error.url.replace(error.retrofit.baseUrl().url().toString(), "/"), er)
            } else {
                Logger2.logError("Error updating an user's event seizure")
            }
        } catch (Exc: Exception) {
            Logger2.logError("Error updating an user's event seizure")
        }

    }
}
