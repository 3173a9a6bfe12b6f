// Stand-in for Fabric Crashlytics (not served): crash reporting. Log lines, non-fatal exceptions,
// the user id and the custom keys go to Android's Log under the tag "Crashlytics".
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.Map;
import java.util.TreeMap;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";
    private static final Map<String, String> keys = new TreeMap<>();
    private static String userIdentifier;

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** A non-fatal is logged with the user id and the custom keys set so far. */
    public static synchronized void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal (user " + userIdentifier + ", keys " + keys + ")", throwable);
    }

    public static synchronized void setInt(String key, int value) {
        keys.put(key, String.valueOf(value));
    }

    public static synchronized void setString(String key, String value) {
        keys.put(key, value);
    }

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }
}
