/*
 * Empty broadcast receiver; all of its behavior comes from DaggerBroadcastReceiver.
 */
package com.obrorix.embrace.alert.receiver

import dagger.android.DaggerBroadcastReceiver

class AlertTestReminderReceiver : DaggerBroadcastReceiver()
