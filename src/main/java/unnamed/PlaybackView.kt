package unnamed

/**
 * ProgressListener2 contract for a range with its min and max bounds, a timestamp, dialogs, pause,
 * resume and a running flag.
 */
interface PlaybackView : ProgressListener2 {
  fun showRange(start: Int, end: Int, min: Int, max: Int)
  fun setTimestamp(timestamp: Long)
  fun showExternalLinkDialog()
  fun openCaregivers()
  fun onPause2()
  fun onResume3()
  val isRunning: Boolean
}
