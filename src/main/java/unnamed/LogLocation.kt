/*
 * Log entry for a position: toMap nests lat, long and the integer accuracy under one location key.
 */
package unnamed

import java.util.HashMap

internal data class LogLocation(val lat: Double,
                         val long: Double,
                         val accuracy: Int) : Loggable {

    override fun toMap(): HashMap<String, Any?> {
        return build(
            of("location", build(
                of("lat", lat),
                of("long", long),
                of("accuracy", accuracy)
            ))
        )
    }
}
