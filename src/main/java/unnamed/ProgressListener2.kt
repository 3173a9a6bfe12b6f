package unnamed

/**
 * Base contract: progress as a value over a maximum, a network check, completion and a connection
 * error.
 */
interface ProgressListener2 {
  fun onProgress(progress: Int, maxProgress: Int)
  fun isNetworkAvailable(): Boolean
  fun onDone()
  fun showConnectionError()
}
