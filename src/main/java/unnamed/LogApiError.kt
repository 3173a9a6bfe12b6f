/*
 * Log entry for a failed API call: toMap nests the error code, message, method and resource under
 * a single apiError key, so the four values travel together.
 */
package unnamed

import java.util.HashMap

internal data class LogApiError(val errorCode: Int,
                                val message: String,
                                val method: String,
                                val resource: String) : Loggable {

    override fun toMap(): HashMap<String, Any?> {
        return build(
            of("apiError", build(
                of("errorCode", errorCode),
                of("message", message),
                of("method", method),
                of("resource", resource)
            ))
        )
    }
}
