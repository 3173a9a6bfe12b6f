package unnamed

import android.content.Context
import android.util.Log
import timber.log.Timber

/**
 * Timber tree of the Logentries log stream. Log shipping has no host here: the context and the
 * stream token, which would open the connection, stay unused, and every entry goes to the app's
 * own log under the tag "Logentries", at the entry's priority.
 */
@Suppress("UNUSED_PARAMETER")
class LogentriesTree(context: Context, token: String) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Timber has already appended the stack trace of t to message.
        Log.println(priority, TAG, message)
    }

    companion object {
        private const val TAG = "Logentries"
    }
}
