package unnamed

/**
 * Event bus event with the latest state of the paired Embrace, posted on every change of the
 * device or of the phone's Bluetooth.
 */
class EmbraceInfoHolder(val embraceInfo: DeviceState)
