/*
 * Screen contract on ProgressListener2 for a BLE scan: it is told when a scan starts and stops,
 * gets results as RxBleDevice values keyed by String, scan failures as BleScanException, and a
 * retry prompt.
 */
package unnamed

import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.exceptions.BleScanException

interface BleScanView : ProgressListener2 {
  fun showScanError(error: BleScanException)
  fun showScanResults(results: Map<String, RxBleDevice>)
  fun onScanStart()
  fun onScanStop()
  fun showError(titleRes: Int, messageRes: Int)
  val isReady: Boolean
  fun showRetry()
}
