package unnamed

/**
 * LifecycleView contract for recording, stopping, playback, saving, deleting and resource-ID
 * messages.
 */
interface RecordingView : LifecycleView {
  fun onRecord()
  fun onStopRecording()
  fun onPlayback()
  fun onSaveRecording()
  fun onDelete()
  fun showMessage(titleRes: Int, messageRes: Int)
}
