package unnamed

/**
 * Short form the log entries use to make key-value pairs for build.
 */
fun <A, B> of(first: A, second: B): Pair<A, B> {
    return Pair(first, second)
}

/**
 * Collects the pairs made by of into the map that a log entry returns from toMap. A later pair
 * replaces an earlier one with the same key.
 */
fun build(vararg pairs: Pair<String, Any?>): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    for (pair in pairs) {
        map[pair.first] = pair.second
    }
    return map
}
