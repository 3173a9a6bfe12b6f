package unnamed

import android.app.Application
import android.util.Log
import com.google.gson.Gson

/**
 * Analytics has no host here, so each screen and event is written to the app's own log under the
 * tag "Analytics", one line each: kind, name and a JSON object with the identified user, the
 * roles of the current token, and the event's own properties.
 */
class AnalyticsTrackerImpl(app: Application, private val tokenManager: TokenManager) : AnalyticsTracker {

    private val gson = Gson()
    private val packageName = app.packageName

    @Volatile
    private var userId: String? = null

    override fun identify(userId: String) {
        this.userId = userId
        Log.i(TAG, "identify $userId")
    }

    override fun trackEvent(event: String) {
        record("event", event, emptyMap())
    }

    override fun trackEvent(event: String, properties: EventProperties) {
        record("event", event, properties.asMap())
    }

    override fun trackScreen(screen: String) {
        record("screen", screen, emptyMap())
    }

    /**
     * The event's own properties come last, so a property named "user", "roles" or "app" replaces
     * the common one. Null values are left out of the JSON.
     */
    private fun record(kind: String, name: String, properties: Map<String, Any?>) {
        val entry = LinkedHashMap<String, Any?>()
        entry["app"] = packageName
        entry["user"] = userId
        entry["roles"] = tokenManager.roles
        entry.putAll(properties)
        Log.i(TAG, "$kind $name ${gson.toJson(entry)}")
    }

    companion object {
        private const val TAG = "Analytics"
    }
}
