package unnamed

/**
 * Adds onShow and onHide to ProgressListener2; several contracts here extend this instead.
 */
interface LifecycleView : ProgressListener2 {
  fun onShow()
  fun onHide()
}
