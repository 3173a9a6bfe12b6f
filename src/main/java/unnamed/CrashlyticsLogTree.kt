/*
 * Timber tree that forwards info-and-above log calls to Crashlytics, attaching priority, tag and
 * message as custom keys before logging either the message or the throwable.
 */
package unnamed

import com.crashlytics.android.Crashlytics
import timber.log.Timber

class CrashlyticsLogTree : Timber.Tree() {
    companion object Companion {
        private var priorityKey = "priority"
        private var tagKey = "tag"
        private var messageKey = "message"
    }
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Verbose and debug output never reaches Crashlytics.
        if (priority == android.util.Log.VERBOSE || priority == android.util.Log.DEBUG) {
            return
        }

        Crashlytics.setInt(priorityKey, priority)
        Crashlytics.setString(tagKey, tag)
        Crashlytics.setString(messageKey, message)

        // With a throwable, only the exception is sent; the message still travels in the custom
        // key set above.
        if (t == null) {
            Crashlytics.log(message)
        } else {
            Crashlytics.logException(t)
        }
    }
}
