/*
 * Screen contract on LifecycleView with begin, end, tick, reset and error callbacks.
 */
package unnamed

interface ActivityView : LifecycleView {
  fun onBegin()
  fun onEnd()
  fun onTick()
  fun onReset()
  fun showError(titleRes: Int, messageRes: Int)
}
