/*
 * Static dialog helpers shared by screens. The three MessageDialog builders return silently when
 * no activity is given, so callers may pass a detached fragment's null activity. The progress
 * helper returns its dialog because it cannot be cancelled by the user, and only the caller can
 * dismiss it. The OK/Cancel helper uses an AppCompat AlertDialog, and only OK runs caller code.
 */
package unnamed

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.text.Spanned

class DialogUtils {
    companion object {
        @JvmStatic
        fun showInfoDialog(activity: Activity?) {
            if (activity == null) {
                return
            }
            // Unlike the other builders, this one is shown through showWithCallback with no
            // callback rather than plain show().
            MessageDialog.Builder(activity)
                    .setTitleRes(R.string.active_stream)
                    .setMessageRes(R.string.active_stream_desc)
                    .setFlags(true, false)
                    .setNegative(R.string.close, null)
                    .build().showWithCallback(null)
        }

        @JvmStatic
        fun showHtmlDialog(activity: Activity?, titleRes: Int, messageHtml: Spanned) {
            if (activity == null) {
                return
            }
            MessageDialog.Builder(activity)
                    .setTitleRes(titleRes)
                    .setMessageSpanned(messageHtml)
                    .setFlags(true, false)
                    .setNegative(R.string.ok, null)
                    .build()
                    .show()
        }

        @JvmStatic
        fun showTwoLineDialog(activity: Activity?, titleRes: Int, messageRes: Int) {
            if (activity == null)
                return

            MessageDialog.Builder(activity)
                    .setTitleRes(titleRes)
                    .setMessageRes(messageRes)
                    .setFlags(true, false)
                    .setNegative(R.string.ok, null)
                    .build().show()
        }

        @JvmStatic
        @JvmOverloads
        fun showProgressDialog(context: Context, messageRes: Int = R.string.please_wait): ProgressDialog {
            val progressDialog = ProgressDialog(context, R.style.AppTheme_Dialog_Progress)
            progressDialog.isIndeterminate = true
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog.setTitle("")
            progressDialog.setMessage(context.getString(messageRes))
            // Back presses and outside taps do not close it, so the caller must keep the returned
            // dialog and dismiss it when the work ends.
            progressDialog.setCancelable(false)
            progressDialog.show()
            return progressDialog
        }

        @JvmStatic
        fun showOkCancelDialog(context: Context, message: String, okListener: DialogInterface.OnClickListener) {
            // Cancel has no listener: AlertDialog buttons dismiss the dialog by themselves, so
            // Cancel just closes it.
            val builder = AlertDialog.Builder(context, R.style.AppTheme_AlertDialogStyle)
            builder.setMessage(message)
                    .setPositiveButton("OK", okListener)
                    .setNegativeButton("Cancel", null)
                    .create().show()
        }
    }

}
