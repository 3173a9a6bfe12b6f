/*
 * Log entry recording a boolean value for a command, nested under the embConfig key by toMap.
 */
package unnamed

import java.util.HashMap

internal data class LogEmbConfig(val command: String,
                          val value: Boolean) : Loggable {

    override fun toMap(): HashMap<String, Any?> {
        return build(
            of("embConfig", build(
                of("command", command),
                of("value", value)
            ))
        )
    }
}
