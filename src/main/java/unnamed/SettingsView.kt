package unnamed

/**
 * LifecycleView contract for volume, a color given as three red, green and blue ints, clearing,
 * locking, messages and a readiness flag.
 */
interface SettingsView : LifecycleView {
  fun setVolume(volume: Int)
  fun setColor(red: Int, green: Int, blue: Int)
  fun onClear()
  val isReady: Boolean
  fun onLock()
  fun onUnlock()
  fun showMessage(titleRes: Int, messageRes: Int)
}
