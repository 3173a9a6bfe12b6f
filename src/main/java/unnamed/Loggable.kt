package unnamed

import java.util.HashMap

/**
 * Every entry type implements this, so a Logger accepts any mix of them.
 */
interface Loggable {
    /**
     * Converts this entry into the map that is written to the log.
     */
    fun toMap(): HashMap<String, Any?>
}
