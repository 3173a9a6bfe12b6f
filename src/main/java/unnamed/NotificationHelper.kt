/*
 * Posts and cancels app notifications. The resource variant resolves its strings and calls
 * showNotification, which builds a notification on the "alert_notification" channel with app icon,
 * colour, lights and optional vibration, tapping through a PendingIntent. The id is the handle:
 * posting again with an id replaces that notification, and cancelNotification removes it.
 */
package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import com.obrorix.embrace.alert.ui.activity.StartActivity

class NotificationHelper {
    companion  object NotificationPoster {
        @JvmStatic
        fun showNotificationRes(context: Context,
                                id: Int,
                                titleRes: Int,
                                contentTextRes: Int,
                                vibrate: Boolean,
                                intent: Intent?) {

            val title = context.getString(titleRes)
            val message = context.getString(contentTextRes)

            showNotification(context, id, title, message, vibrate, intent)
        }

        @JvmStatic
        fun showNotification(context: Context,
                             id: Int,
                             title: String,
                             message: String,
                             vibrate: Boolean,
                             i: Intent? = null) {
            var i = i
            // Without an intent, taps open StartActivity, reusing an existing instance and marked
            // with the OPEN_FROM_NOTIFY extra.
            if (i == null) {
                i = Intent(context, StartActivity::class.java)
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK)
                i.putExtra("OPEN_FROM_NOTIFY", "OPEN_FROM_NOTIFY")
            }

            // Request code 0 with FLAG_UPDATE_CURRENT means a PendingIntent for an equal intent is
            // reused and its extras replaced by the latest ones.
            val pendingIntent = PendingIntent.getActivity(context,
                    0, i, PendingIntent.FLAG_UPDATE_CURRENT)

            val builder = NotificationCompat.Builder(context, "alert_notification")
                    .setSmallIcon(R.drawable.ic_seizure)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setColor(ContextCompat.getColor(context, R.color.red_normal))
                    .setLights(0xffff00ff.toInt(), 3000, 3000)
                    .setAutoCancel(true)
                    .setContentText(message)

            if (vibrate) {
                // Pattern starts with a 1000 ms wait, then vibrates 500 ms, pauses 500 ms,
                // vibrates 500 ms and pauses 1000 ms.
                builder.setVibrate(longArrayOf(1000, 500, 500, 500, 1000))
                builder.setAutoCancel(true)
            }
            builder.setContentIntent(pendingIntent)

            val notification = builder.build()
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Reposting with an id already showing replaces that notification instead of adding
            // another.
            manager.notify(id, notification)
        }

        @JvmStatic
        fun cancelNotification(context: Context, id: Int) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.cancel(id)
        }
    }
}
