package unnamed

/**
 * Told by the manager when a device is connected for the first time, so the listener can attach
 * its recorder, data listener and settings to it.
 */
interface EmbraceListener {
    fun registerDevice(address: String)
}
