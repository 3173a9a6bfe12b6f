/*
 * Base fragment that implements ProgressListener2 by reacting through dialogs and logging out when
 * told it is done. The cache map is cleared whenever the fragment's view is destroyed.
 */
package unnamed

import android.support.v4.app.Fragment
import java.util.HashMap

abstract class BaseFragment : Fragment(), ProgressListener2 {

    private var cache : HashMap<Any, Any> ? = null

    override fun onDone() {
        // The assertion throws if the fragment is no longer attached to an activity.
        AppUtils.logout(activity!!)
    }

    override fun isNetworkAvailable(): Boolean {
        // When offline, the user sees the info dialog, and the caller gets false so it can skip
        // its request.
        return if (!AppUtils.isNetworkAvailable(activity)) {
            DialogUtils.showInfoDialog(activity)
            false
        } else {
            true
        }
    }

    override fun onProgress(progress: Int, total: Int) {
        // A zero count on either side means there is nothing to report, so no dialog is shown.
        if (progress == 0 || total == 0)
            return

        DialogUtils.showTwoLineDialog(activity, progress, total)
    }

    /**
     * A request failed for a transient reason; the user is told to try again.
     */
    override fun showConnectionError() {
        DialogUtils.showTwoLineDialog(activity, R.string.error_connection_title, R.string.error_generic)
    }

    fun clearCache() {
        // While the cache was never created, clearing is a no-op.
        if (cache != null)
            cache!!.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
