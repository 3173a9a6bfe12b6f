/*
 * Callback that starts the device layer: an observer setter and an init taking a Context.
 */
package unnamed

import android.content.Context

interface EmbraceStarter {
    fun setObserver(o: EmbFile)
    fun init(context: Context)
}
