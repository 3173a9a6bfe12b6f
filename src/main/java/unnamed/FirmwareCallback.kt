package unnamed

import com.obrorix.lib.datamodel.device.Firmware

/**
 * Callback pair: a plain readiness signal and delivery of one Firmware.
 */
interface FirmwareCallback {
  fun onReady()
  fun onFirmwareReady(firmware: Firmware)
}
