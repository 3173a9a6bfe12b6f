/*
 * Logger that turns Loggable items into one JSON line and hands it to Timber. The constructor
 * plants a CrashlyticsLogTree and a LogentriesTree, so every record call goes to each planted
 * tree. Each call builds a fresh header with user id, app and OS details, device name, UTC time
 * and paired serial, then merges the items' maps over it.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber

class LogentriesLogger(
        applicationContext: Context,
        logentriesKey: String) : Logger {

    // This date format belongs to ISO 8601
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).apply {
        // The trailing 'Z' is a literal, so the formatter must use UTC for the text to be correct.
        timeZone = TimeZone.getTimeZone("UTC")
    }
    private val gson: Gson

    init {
        gson = GsonBuilder().disableHtmlEscaping().create()

        Timber.plant(CrashlyticsLogTree())

        // If the LogentriesTree cannot be created, the exception is printed and the Crashlytics
        // tree stays planted.
        try {
            Timber.plant(LogentriesTree(applicationContext, logentriesKey))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reads the session user id and paired serial at call time, so entries reflect the current
     * login.
     */
    private fun buildLogEntry(level: String) =
            LogHeader(
                    level = level,
                    userId = SessionStore.getInstance().userId.toLong(),
                    ver = "3.6.5",
                    build = 18102515,
                    os = android.os.Build.VERSION.RELEASE,
                    device = AppUtils.getDeviceName(),
                    loggedAt = dateFormat.format(Date()),
                    sn = UserPreferences.getInstance().pairedEmbraceSerial)


    override fun recordInfo(vararg items: Loggable) {
        Timber.d(serialize(buildLogEntry("D"), *items))
    }

    override fun recordWarning(vararg items: Loggable) {
        Timber.i(serialize(buildLogEntry("I"), *items))
    }

    override fun recordDebug(vararg items: Loggable) {
        Timber.w(serialize(buildLogEntry("W"), *items))
    }

    override fun recordError(vararg items: Loggable) {
        Timber.e(serialize(buildLogEntry("E"), *items))
    }

    /**
     * Header keys go in first and each item's keys are added in order, so a later key with the
     * same name replaces an earlier one.
     */
    private fun serialize(header: LogHeader, vararg messages: Loggable): String =
            HashMap<String, Any?>().apply {
                putAll(header.toMap())
                for (loggable in messages) {
                    putAll(loggable.toMap())
                }
            }.let { log -> gson.toJson(log) }


}
