/*
 * Header of a log record: unlike the other entries, toMap writes its fields at the top level of
 * the map instead of under one nested key.
 */
package unnamed

import java.util.HashMap

internal data class LogHeader(val level: String,
                              val userId: Long?,
                              val ver: String,
                              val build: Int,
                              val os: String,
                              val loggedAt: String,
                              val sn: String?,
                              val device: String?) : Loggable {

    /**
     * Map keys differ from property names, so ver becomes v, loggedAt becomes ts and device
     * becomes dev, and a null userId, sn or device stays null.
     */
    override fun toMap(): HashMap<String, Any?> {
        return build(
            of("level", level),
            of("userId", userId),
            of("v", ver),
            of("build", build),
            of("os", os),
            of("ts", loggedAt),
            of("sn", sn),
            of("dev", device)
        )
    }
}
