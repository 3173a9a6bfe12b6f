// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served): the service base
// class that FcmListenerService extends. Pushes reach it through onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each push message delivered to this app. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the push token of this app instance changes. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
