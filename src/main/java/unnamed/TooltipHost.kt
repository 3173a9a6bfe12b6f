package unnamed

/**
 * A tooltip dialog as its view model sees it: the help action closes it.
 */
interface TooltipHost {
    fun close()
}
