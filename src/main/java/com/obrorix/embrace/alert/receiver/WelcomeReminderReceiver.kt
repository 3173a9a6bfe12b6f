/*
 * Posts a sticky OnboardingEvent only when a welcome is recorded and the current week is not the
 * week of the user's last welcome. It moves both the stored welcome time and now to Saturday 12:00
 * of their own week, and returns when those two days share a day of year. Otherwise it saves now
 * as the last checked date and then posts the event.
 */
package com.obrorix.embrace.alert.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.EventBus
import unnamed.OnboardingEvent
import unnamed.SessionStore
import unnamed.UserPreferences
import unnamed.UserPreferencesHelper

class WelcomeReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {

        val userId: Long = SessionStore.getInstance().userId
        val lastWelcome: Long = UserPreferences.getInstance().getLastWelcome(userId)

        // no welcome recorded yet
        if (lastWelcome <= 0) {
            return
        }

        // Saturday 12:00 of the current week
        val todayCalendar = Calendar.getInstance()
        todayCalendar.timeInMillis = System.currentTimeMillis()
        todayCalendar[Calendar.DAY_OF_WEEK] =
            Calendar.SATURDAY
        todayCalendar[Calendar.HOUR_OF_DAY] = 12
        todayCalendar[Calendar.MINUTE] = 0
        todayCalendar[Calendar.SECOND] = 0

        // Saturday 12:00 of the week of the last welcome
        val lastCalendar = Calendar.getInstance()
        lastCalendar.timeInMillis = lastWelcome
        lastCalendar[Calendar.DAY_OF_WEEK] =
            Calendar.SATURDAY
        lastCalendar[Calendar.HOUR_OF_DAY] = 12
        lastCalendar[Calendar.MINUTE] = 0
        lastCalendar[Calendar.SECOND] = 0

        // For example, a welcome on Monday and a broadcast on Thursday of the same week both
        // become that week's Saturday, so nothing is posted.
        if (lastCalendar[Calendar.DAY_OF_YEAR] == todayCalendar[Calendar.DAY_OF_YEAR]) {
            return
        }

        UserPreferencesHelper.setLastCheckedDate(Date())
        EventBus.getDefault().postSticky(OnboardingEvent())
    }
}
