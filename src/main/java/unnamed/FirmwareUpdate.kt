package unnamed

import com.obrorix.lib.datamodel.device.Firmware

/**
 * Sticky event bus event: a firmware newer than the paired Embrace's is available.
 */
class FirmwareUpdate(val latest: Firmware)
