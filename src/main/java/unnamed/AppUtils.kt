/*
 * Holds app-wide helpers used from Java and Kotlin through the companion object: network and
 * internet checks, keyboard and airplane-mode queries, subscription and storage checks, logout,
 * and a status summary for logging. The internet check runs a TCP connect to probeHost:probePort
 * on an IO thread and delivers the result on the main thread. Logout and the status summary both
 * read the shared SessionStore and UserPreferences singletons. Logout saves two preferences before
 * wiping preferences and restores them afterwards.
 */
package unnamed

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.StatFs
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import com.obrorix.embrace.alert.service.KeepAliveService
import com.obrorix.embrace.alert.ui.activity.StartActivity
import com.obrorix.lib.datamodel.User
import com.obrorix.lib.datamodel.subscription.Subscriptions
import unnamed.TokenUtils.capitalizeWords
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketAddress
import java.util.concurrent.Callable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class AppUtils {
    companion  object AppUtilsHelper {
        /**
         * Host and TCP port ConnectionProbe connects to; AppModule sets them from the Configuration.
         */
        @JvmStatic var probeHost = "8.8.8.8"
        @JvmStatic var probePort = 53

        /**
         * Stateless Callable that reads probeHost and probePort each time it runs, so new values
         * take effect on the next probe.
         */
        private object ConnectionProbe: Callable<Boolean> {
            override fun call(): Boolean {
                return canReachInternet()
            }

            /**
             * Connects with a 1500 ms timeout; any exception, including timeout, unresolved host
             * or refusal, yields false.
             */
            private fun canReachInternet(): Boolean = try {
                val sock = Socket()
                val socketAddress = InetSocketAddress(probeHost, probePort) as SocketAddress
                sock.connect(socketAddress, 1500)
                sock.close()
                true
            } catch (e: Exception) {
                false
            }
        }

        @JvmStatic
        fun isNetworkAvailable(context: Context?): Boolean {
            // A null context counts as offline rather than throwing.
            if (context == null) {
                return false
            }
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // Reports only whether the active network says it is connected, not whether the
            // internet is reachable; use checkInternetAsync for that.
            val activeNetwork = connectivityManager.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isConnected
        }

        /**
         * The connect blocks for up to 1500 ms, so it runs on Schedulers.io(); subscribers get the
         * Boolean on the Android main thread.
         */
        fun checkInternetAsync(): Single<Boolean> {
            return Single
                    .fromCallable(ConnectionProbe)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }

        @JvmStatic
        fun hideKeyboard(activity: Activity) {
            // With no focused view there is no window token to pass, so nothing is hidden.
            val v = activity.currentFocus
            if (v != null) {
                val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }

        @JvmStatic
        fun isAirplaneModeOn(context: Context): Boolean {
            // Missing setting defaults to 0, meaning off.
            return Settings.Global.getInt(context.contentResolver,
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0
        }

        @JvmStatic
        fun hasActiveSubscription(user: User?): Boolean {
            // A null user or a user without a current customer counts as not subscribed.
            if (user != null && user.currentCustomer != null) {
                val mCustomer = user.currentCustomer
                val activeSub = mCustomer.activeSubscription
                return activeSub != null && Subscriptions.isActive(activeSub.internalStatus)
            }
            return false
        }

        @JvmStatic
        fun getFreeStorageMb(f: File): Float {
            val statFs = StatFs(f.path)
            val block = statFs.blockSizeLong
            val availableBlocks = statFs.availableBlocksLong
            return block * availableBlocks / (1024f * 1024)
        }

        @JvmStatic
        fun logout(context: Context) {
            // The user id must be read before the session is cleared, because both welcome flags
            // are stored per user.
            val userId = SessionStore.getInstance().userId
            UserPreferences.getInstance().setShowWelcome(userId, true)
            UserPreferences.getInstance().setLastWelcome(userId, 0)

            // These two values are saved before clearPreferences and written back after it, so
            // they survive logout.
            val newApp = UserPreferences.getInstance().newAppDaysVersion
            val startIntro = UserPreferences.getInstance().isStartIntro

            SessionStore.getInstance().clear()
            UserPreferences.getInstance().clearPreferences()

            UserPreferences.getInstance().setNewAppDaysVersion(newApp)
            UserPreferences.getInstance().setStartIntro(startIntro)

            context.stopService(Intent(context, KeepAliveService::class.java))
            val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.cancelAll()

            // Finishing first keeps the current screen from staying under the new start screen.
            if (context is Activity) {
                context.finish()
            }

            val intent = Intent(context, StartActivity::class.java)
            // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK drops the old
            // back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }

        fun getDeviceName(): String {
            val manufacturer = android.os.Build.MANUFACTURER
            val model = android.os.Build.MODEL
            // Avoids repeating the maker when the model name already begins with it; only in the
            // else branch is the model appended unchanged after the capitalized manufacturer.
            return if (model.startsWith(manufacturer)) {
                capitalizeWords(model)
            } else {
                capitalizeWords(manufacturer) + " " + model
            }
        }

        @JvmStatic
        fun getEmbraceStatus(embraceManager: EmbraceManager): LogInfo {
            val user = SessionStore.getInstance().user
            val paired = UserPreferences.getInstance().pairedEmbrace
            val embraceInfo = embraceManager.getStatus(paired)
            var plan = "free"
            var addons = "none"
            if (user.currentCustomer != null) {
                val mCustomer = user.currentCustomer
                val activeSub = mCustomer.activeSubscription
                if (activeSub != null && Subscriptions.isActive(activeSub.internalStatus)) {
                    val item = activeSub.mainSubscription
                    if (item != null) {
                        plan = item.plan.name.toLowerCase()
                    }
                    if (activeSub.items != null) {
                        // Premium main plans first add two fixed labels; then each non-deleted
                        // add-on plan contributes its name without the "Addon " prefix plus a
                        // comma, skipped when the text already contains that name.
                        addons = ""
                        if (Subscriptions.isPremium(item!!.plan.planClassId)) {
                            addons += "Unlimited Caregivers"
                            addons += ",Seizure Reports"
                        }
                        for (addon in activeSub.items) {
                            if (addon.plan.isAddon && addon.deletedAt == null) {
                                val addonName = addon.plan.name.replace("Addon ", "")
                                if (!addons.contains(addonName)) {
                                    addons += "$addonName,"
                                }
                            }
                        }
                    }
                }
            }
            var synced = embraceInfo.isSynced
            // Location turned off for this user forces synced to false whatever the device
            // reports.
            if (!UserPreferences.getInstance().isLocationUserEnabled(user.id)) {
                synced = false
            }
            return LogInfo(
                    plan,
                    addons,
                    embraceInfo.statusFlags.isKindThree,
                    synced,
                    !embraceInfo.statusFlags.isIdle,
                    user.clinicalTrial,
                    0)
        }

    }
}
