package unnamed

/**
 * The device selection dialog as its view model sees it: a device picked from the list, or the
 * selection left without one.
 */
interface SelectCallbacks {
    fun onItemSelected(emb: String)

    fun onCancel()
}
