/*
 * Starts StartActivity in a new task whenever any broadcast reaches it, because onReceive never
 * checks the intent's action, and logs before and after the start.
 */
package com.obrorix.embrace.alert.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.obrorix.embrace.alert.ui.activity.StartActivity
import unnamed.Logger2

class AutoStartReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.i("AutoStartReceiver", "onReceive")
        val i = Intent(context, StartActivity::class.java)
        // A receiver's context is not an activity, so starting an activity from it needs this
        // flag.
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(i)
        Logger2.logWarning("AutoStartReceiver - Started after boot")
    }
}
