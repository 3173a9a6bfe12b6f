package com.obrorix.embrace.alert.device;

import static org.junit.Assert.assertEquals;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.service.KeepAliveService;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.obrorix.embrace.alert.StartExample;
import unnamed.UserPreferences;

/** The keep-alive service keeps the wristband connected and shows its state. */
@RunWith(StartExample.Host.class)
public class KeepAliveTest {

    @Test
    public void statusNotificationWarnsOfALowBatteryOnceTheWristbandReportsIt() throws Exception {
        Wristband.paired("keepalive-j16@example.com", "1K16", "EB:0A:00:00:01:16").setBatteryLevel(12);
        // armed, as the last charging status leaves it
        UserPreferences.getInstance().setNotifyBattery1(true);
        KeepAliveService service = Wristband.connected();

        // the service's next status run (every 10 s) posts the warning, then its own notification
        String low = service.getString(R.string.low_battery_message);
        Wristband.pass(() -> text(963787) != null && low.equals(text(963779)), 45);
        assertEquals(low, text(963787));
        service.onDestroy();
    }

    private static String text(int id) {
        NotificationManager nm = (NotificationManager) Wristband.app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            if (n.getId() == id) return String.valueOf(n.getNotification().extras.getCharSequence("android.text"));
        }
        return null;
    }
}
