package unnamed

import com.obrorix.lib.datamodel.device.Firmware

/**
 * ProgressListener2 contract listing Firmware entries for a FirmwareVersion, with errors as text
 * or as title and message resource IDs, plus progress and retry.
 */
interface FirmwareUpdateView : ProgressListener2 {
  fun showFirmwareUpdates(version: FirmwareVersion , firmwares: List<Firmware>)
  fun showError(message: String)
  fun showError(titleRes: Int, messageRes: Int)
  fun showProgress()
  fun hideProgress()
  fun onRetry()
}
