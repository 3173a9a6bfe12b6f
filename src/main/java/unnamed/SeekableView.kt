package unnamed

/**
 * LifecycleView contract getting size changes (height first, then width) and scroll deltas.
 */
interface SeekableView : LifecycleView {
  fun onSizeChanged(height: Int, width: Int)
  fun onScrolled(dx: Int, dy: Int)
  fun exitToMain()
  fun onResume2()
}
