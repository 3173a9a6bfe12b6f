/*
 * Log entry pairing a file name with a status string, nested under the session key by toMap.
 */
package unnamed

import java.util.HashMap

internal data class LogSession(val file: String,
                               val status: String) : Loggable {

    override fun toMap(): HashMap<String, Any?> {
        return build(
            of("session", build(
                of("file", file),
                of("status", status)
            ))
        )
    }
}
