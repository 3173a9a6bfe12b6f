/*
 * Serializable two-value holder that of and build use for map entries, printed as (first, second).
 */
package unnamed

import java.io.Serializable

data class Pair<out A, out B>(val first: A, val second: B): Serializable {
    override fun toString(): String = "($first, $second)"
}
