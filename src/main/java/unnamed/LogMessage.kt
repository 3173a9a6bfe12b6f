/*
 * Plain text log entry whose toMap yields a single top-level message key.
 */
package unnamed

import java.util.HashMap

internal data class LogMessage(val message: String) : Loggable {

    override fun toMap(): HashMap<String, Any?> {
        return build(
            of("message", message)
        )
    }
}
