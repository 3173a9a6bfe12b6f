/*
 * Receives Firebase Cloud Messaging messages and token refreshes. Each message's sender is logged
 * to CrashReporter, and only a non-empty data map is acted on. The action, title and message keys
 * are read independently, so one message can both post a ReminderScheduleEvent and show a
 * notification. A refreshed token is logged and handed to PushTokenStore.
 */
package com.obrorix.embrace.alert.service

import android.content.Context
import android.text.TextUtils
import com.google.firebase.messaging.FirebaseMessagingService
import unnamed.CrashReporter
import org.greenrobot.eventbus.EventBus
import unnamed.Logger2
import unnamed.NotificationHelper
import unnamed.ReminderScheduleEvent
import com.google.firebase.messaging.RemoteMessage
import unnamed.PushTokenStore

/**
 * Handles incoming FCM data messages and token refreshes.
 */
class FcmListenerService : FirebaseMessagingService() {
    private val subscriptionUpdatedAction = "subscription_updated"

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        CrashReporter.log("From: ${remoteMessage?.from}")

        // Check if message contains a data payload.
        if (remoteMessage?.data != null && remoteMessage.data?.isNotEmpty()!!) {
            CrashReporter.log("Message data payload: " + remoteMessage.data)

            val title = remoteMessage.data["title"]
            val message = remoteMessage.data["message"]
            val action = remoteMessage.data["action"]
            // Only the exact value subscription_updated posts the event; any other action is
            // ignored.
            if (action != null && action == subscriptionUpdatedAction) {
                EventBus.getDefault().post(ReminderScheduleEvent())
            }
            if (title != null && message != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
                // Both keys must be present and non-empty, and id 1010 is passed every time.
                NotificationHelper.showNotification(this, 1010, title, message, true)
            }
        }
    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        Logger2.logWarning("GCM Token Refreshed")
        PushTokenStore.getInstance(this).saveToken(token)
    }
}
