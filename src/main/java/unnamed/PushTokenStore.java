package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the push (FCM) registration token; the push registration (ServiceHub) is built with this
 * store. The first getInstance builds it from the application context; later calls return it.
 */
public class PushTokenStore {
    private static PushTokenStore instance;
    private final SharedPreferences preferences;

    private PushTokenStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("PushPrefs", Context.MODE_PRIVATE);
    }

    public static synchronized PushTokenStore getInstance(Context context) {
        if (instance == null) {
            instance = new PushTokenStore(context);
        }
        return instance;
    }

    /**
     * A null token removes the stored one.
     */
    public void saveToken(String token) {
        preferences.edit().putString("PUSH_TOKEN", token).apply();
    }
}
