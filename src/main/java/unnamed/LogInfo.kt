/*
 * Log entry holding a set of status fields: toMap nests all seven under one info key, and a null
 * cta or szStuck appears in the map as a null value.
 */
package unnamed

import java.util.HashMap

data class LogInfo(val tier: String,
                     val addons: String,
                     val restMode: Boolean,
                     val location: Boolean,
                     val lv: Boolean,
                     val cta: Boolean?,
                     val szStuck: Int?) : Loggable {

    override fun toMap(): HashMap<String, Any?> {
        return build(
            of("info", build(
                of("tier", tier),
                of("addons", addons),
                of("restMode", restMode),
                of("location", location),
                of("lv", lv),
                of("cta", cta),
                of("szStuck", szStuck)
            ))
        )
    }
}
