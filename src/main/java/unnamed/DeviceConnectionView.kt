package unnamed

/**
 * Loading is driven by setLoading rather than by progress callbacks alone.
 */
interface DeviceConnectionView : LifecycleView {
  fun setLoading(value: Boolean)
  fun onRefresh()
  fun onRetryConnect()
  fun onConnect()
  fun onDisconnect()
  fun onSync()
}
