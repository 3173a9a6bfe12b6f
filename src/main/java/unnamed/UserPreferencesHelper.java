/*
 * Per-user preference accessors. Each method reads the current user id from SessionStore and
 * delegates to UserPreferences with that id. The values are stored under other keys: location
 * sharing under ShowWelcome and push under Onboarding. The last checked date is stored under
 * LastWelcome as epoch milliseconds.
 */
package unnamed;

import java.util.Date;

public class UserPreferencesHelper {

    public static boolean isLocationSharingEnabled() {
        long id = SessionStore.getInstance().getUserId();
        return UserPreferences.getInstance().isShowWelcome(id);
    }

    public static void setLocationSharingEnabled(boolean enabled) {
        long id = SessionStore.getInstance().getUserId();
        UserPreferences.getInstance().setShowWelcome(id, enabled);
    }

    public static boolean isPushEnabled() {
        long id = SessionStore.getInstance().getUserId();
        return UserPreferences.getInstance().isOnboarding(id);
    }

    public static void setPushEnabled(boolean enabled) {
        long id = SessionStore.getInstance().getUserId();
        UserPreferences.getInstance().setOnboarding(id, enabled);
    }

    public static void setLastCheckedDate(Date date) {
        long id = SessionStore.getInstance().getUserId();
        // Stores date.getTime(), the milliseconds since the epoch. A null date throws
        // NullPointerException.
        UserPreferences.getInstance().setLastWelcome(id, date.getTime());
    }
}
