/*
 * Log entry for an embCommand: toMap nests command, payload, status and direction under one key,
 * keeping a null payload or status as a null value.
 */
package unnamed

import java.util.HashMap

internal data class LogEmb(val command: String,
                    val payload: String?,
                    val direction: String,
                    val status: String?) : Loggable {

    override fun toMap(): HashMap<String, Any?> {
        return build(
            of("embCommand", build(
                of("command", command),
                of("payload", payload),
                of("status", status),
                of("direction", direction)
            ))
        )
    }
}
