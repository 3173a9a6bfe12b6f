/*
 * Singleton whose toString matches the text Kotlin prints for Unit.
 */
package unnamed

object UnitValue {
    override fun toString(): String = "kotlin.Unit"
}
