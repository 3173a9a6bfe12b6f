/*
 * Logging sink with one method per level, each taking any number of entries.
 */
package unnamed

interface Logger {

    fun recordInfo(vararg entries: Loggable)

    fun recordWarning(vararg entries: Loggable)

    fun recordDebug(vararg entries: Loggable)

    fun recordError(vararg entries: Loggable)
}
