package unnamed

/**
 * ProgressListener2 contract with just an open callback and a close callback.
 */
interface NavigationView : ProgressListener2 {
  fun onOpen()
  fun onClose()
}
