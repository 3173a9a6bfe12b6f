package unnamed

/**
 * State of a BufferedIterator: NotReady until computeNext is asked for a value, Ready while one is
 * held, Done at the end, and Failed while computeNext runs (it stays Failed if computeNext set
 * nothing).
 */
internal enum class IteratorState {
    NotReady,
    Ready,
    Done,
    Failed
}
