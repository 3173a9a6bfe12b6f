/*
 * Log entry for a token event: toMap nests type, status and the optional info and error strings
 * under one token key, keeping nulls as null values.
 */
package unnamed

import java.util.HashMap

internal data class LogToken(val type: String,
                      val status: String,
                      val info: String?,
                      val error: String?) : Loggable {

    override fun toMap(): HashMap<String, Any?> {
        return build(
            of("token", build(
                of("type", type),
                of("status", status),
                of("info", info),
                of("error", error)
            ))
        )
    }
}
