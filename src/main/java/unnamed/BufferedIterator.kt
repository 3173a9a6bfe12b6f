/*
 * Lazily produces elements by asking the subclass for one at a time: hasNext calls computeNext
 * only while nothing is buffered, and next hands out the buffered value and marks it consumed.
 */
package unnamed

internal abstract class BufferedIterator<T : Any> : Iterator<T> {

    private var state: IteratorState = IteratorState.NotReady
    private var nextValue: T? = null

    override operator fun hasNext(): Boolean {
        require(state != IteratorState.Failed)

        when (state) {
            IteratorState.Done -> return false
            IteratorState.Ready -> return true
            else -> return tryComputeNext()
        }
    }

    override operator fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        state = IteratorState.NotReady
        @Suppress("UNCHECKED_CAST")
        return nextValue as T
    }

    private fun tryComputeNext(): Boolean {
        // Stays Failed unless computeNext calls setNext or done, and a later hasNext then throws
        // from its require check.
        state = IteratorState.Failed
        computeNext()
        return state == IteratorState.Ready
    }

    protected fun setNext(value: T) {
        nextValue = value
        state = IteratorState.Ready
    }

    protected fun done() {
        state = IteratorState.Done
    }

    protected abstract fun computeNext()
}
