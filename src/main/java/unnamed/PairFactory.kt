package unnamed

/**
 * Short form the log entries use to make key-value pairs for build.
 */
fun <A, B> of(first: A, second: B): Pair<A, B> {
    return Pair(first, second)
}
