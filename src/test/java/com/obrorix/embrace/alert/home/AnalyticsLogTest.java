/*
 * Signs in, opens MainActivity and searches the logcat that Robolectric captured. An Analytics
 * entry must record the main_status screen with the app package and the user id. A warning sent
 * through Logger2 must reach the Logentries tag as JSON that carries the message, the user id and
 * the serial from preferences. ShadowLog is cleared first, so only entries written from then on
 * are searched.
 */
package com.obrorix.embrace.alert.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.SignedIn;
import com.obrorix.embrace.alert.StartExample;
import com.obrorix.embrace.alert.ui.activity.MainActivity;
import com.obrorix.lib.datamodel.User;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import unnamed.Logger2;
import unnamed.UserPreferences;

/** Screens and events go to the app's log for the signed-in user, and log entries carry the user. */
@RunWith(StartExample.Host.class)
public class AnalyticsLogTest {

    @Test
    public void screensEventsAndLogEntriesNameTheUser() throws Exception {
        String email = "analytics-log@example.com";
        SignedIn.account(email);
        User user = SignedIn.as(email);
        ShadowLog.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the base fragment has resumed before the log is searched.
        SignedIn.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_base) != null
                && main.getSupportFragmentManager().findFragmentById(R.id.fragment_base).isResumed());
        // Only a prefix is matched: the logged JSON goes on after the user field, so the expected
        // string has no closing brace.
        assertTrue(logged("Analytics", "screen main_status {\"app\":\"com.obrorix.embrace.alert\",\"user\":\"" + user.getId() + "\""));

        // Set before the warning, so the entry can carry it.
        UserPreferences.getInstance().setPairedEmbraceSerial("1A23");
        Logger2.logWarning("home log check");
        List<ShadowLog.LogItem> entries = ShadowLog.getLogsForTag("Logentries");
        // Parses the most recent Logentries item as a JSON object.
        JsonObject last = new JsonParser().parse(entries.get(entries.size() - 1).msg).getAsJsonObject();
        assertEquals("home log check", last.get("message").getAsString());
        assertEquals(user.getId(), last.get("userId").getAsLong());
        // the wristband's serial number goes in "sn"
        assertEquals("1A23", last.get("sn").getAsString());
    }

    private static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) return true;
        }
        return false;
    }
}
