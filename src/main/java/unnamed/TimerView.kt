package unnamed

/**
 * setTimestamp takes a Long, separate from the start, stop and reset actions.
 */
interface TimerView : LifecycleView {
  fun setEnabled(value: Boolean)
  fun setTimestamp(timestamp: Long)
  fun onStart()
  fun onStop()
  fun onReset()
  fun onSave()
}
