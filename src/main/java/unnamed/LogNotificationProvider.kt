/*
 * Log entry about a notification: toMap nests id, type, template, the timestamp written as ts, and
 * the caregiver id list under one key whose name differs from the class name, keeping a null id,
 * template or caregivers as null.
 */
package unnamed

import java.util.HashMap

internal data class LogNotificationProvider(val id: String?,
                                            val type: String,
                                            val template: Int?,
                                            val timestamp: Long,
                                            val caregivers: List<Long>?) : Loggable {

    override fun toMap(): HashMap<String, Any?> {
        return build(
            of("elio", build(
                of("id", id),
                of("type", type),
                of("template", template),
                of("ts", timestamp),
                of("caregivers", caregivers)
            ))
        )
    }
}
