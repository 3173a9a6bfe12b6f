/*
 * LifecycleView contract adding retry and cancel callbacks to a screen.
 */
package unnamed

interface ConfirmableView : LifecycleView {
  fun onRetry()
  fun onCancel()
}
