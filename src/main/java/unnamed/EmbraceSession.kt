/*
 * Wires the session: SessionStore and the logger sink are set up before SessionManager and
 * DeviceManager are built, and DeviceManager receives the SessionManager as its storage.
 */
package unnamed

import android.content.Context

class EmbraceSession(context: Context, private val configuration: Configuration, private val logger: Logger) {

    val storage: EmbraceStarter
    val embraceManager: EmbraceManager

    init {
        SessionStore.init(context)
        Logger2.setSink(logger)
        this.storage = SessionManager(configuration)
        this.embraceManager = DeviceManager(context, storage)
    }
}
