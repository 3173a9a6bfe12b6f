/*
 * Logs feature-flag request failures as an RxJava error consumer. For HTTP errors it also logs the
 * parsed error body against the request path, and it clears the stored JWT when no refresh token
 * exists.
 */
package unnamed

import com.obrorix.lib.datamodel.response.ErrorResponse
import com.obrorix.lib.retrofit.RetrofitException
import io.reactivex.functions.Consumer

object FeatureFlagErrorHandler : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        logFeatureFlagError(throwable)
    }

    fun logFeatureFlagError(throwable: Throwable) {
        Logger2.logError("Unable to get feature flags: " + throwable.message)
        val error = RetrofitException.fromThrowable(throwable)
        if (error.kind === RetrofitException.ErrorKind.HTTP) {
            try {
                val errorBody = error.convertErrorBody(ErrorResponse::class.java)
                // The base URL is replaced by a slash, so the log shows only the path relative to
                // the API root.
                val url = error.url.replace(error.retrofit.baseUrl().url().toString(),"/")
                Logger2.logResponseError("GET", url, errorBody)
                // Clearing jwtToken here means the next loadToken reads a null token and skips the
                // feature request.
                if (SessionStore.getInstance().refreshToken == null) {
                    SessionStore.getInstance().jwtToken = null
                }
            } catch (e: Exception) {
                Logger2.logWarning("updateFeatureFlags - error - " + e.toString() + " - " + e.message)
            }
        } else {
            Logger2.logWarning("updateFeatureFlags - error - " + error.message)
        }
    }
}
