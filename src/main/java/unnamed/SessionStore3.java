package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the push (FCM) registration token; the push registration (ServiceHub) is built with this
 * store. The first getInstance builds it from the application context; later calls return it.
 */
public class SessionStore3 {
    private static SessionStore3 instance;
    private final SharedPreferences preferences;

    private SessionStore3(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("PushPrefs", Context.MODE_PRIVATE);
    }

    public static synchronized SessionStore3 getInstance(Context context) {
        if (instance == null) {
            instance = new SessionStore3(context);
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
