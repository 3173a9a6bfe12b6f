/*
 * Stores app settings in a private SharedPreferences file named Userprefs, and per-user settings
 * in a file named Userprefs followed by the user id. createInstance builds the process-wide object
 * that getInstance returns; before that, getInstance returns null. Each setter writes through
 * apply(), which updates the in-memory values at once and saves to disk in the background. Each
 * getter supplies a default for a missing key. The current plan is kept as Gson JSON and cached in
 * a field after the first read or write.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrorix.lib.datamodel.subscription.SubscriptionState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Set;

public class UserPreferences {

    /**
     * Each createInstance call replaces this; callers that already hold the earlier object keep
     * it.
     */
    private static UserPreferences instance;

    private final SharedPreferences prefs;
    /**
     * Kept so the per-user files can be opened when needed.
     */
    private final Context context;

    private Gson gson;
    /**
     * Cache for getCurrentPlan: one field shared by all user ids.
     */
    private SubscriptionState subscriptionState;

    public static UserPreferences createInstance(Context context) {
        instance = new UserPreferences(context);
        return instance;
    }

    public static UserPreferences getInstance() {
        return instance;
    }

    private UserPreferences(Context context) {
        // MODE_PRIVATE lets only this app read and write the file.
        prefs = context.getSharedPreferences("Userprefs", Context.MODE_PRIVATE);
        this.context = context;

        // One Gson instance with default settings both writes and reads the current plan.
        gson = new GsonBuilder().create();
    }

    public void clearPreferences() {
        // Clears only the shared Userprefs file; the per-user files opened with an id keep their
        // values.
        prefs.edit().clear().apply();
    }

    public boolean isStartIntro() {
        // Defaults to true, so a fresh install starts the intro.
        return prefs.getBoolean("START_INTRO", true);
    }

    public void setStartIntro(boolean startIntro) {
        prefs.edit().putBoolean("START_INTRO", startIntro).apply();
    }

    /**
     * The intro runs while START_INTRO is set; IntroActivity clears it. A reset (the upgrade of a
     * signed-in user) sets it again; otherwise the stored state stays.
     */
    public void updateIntroState(long id, boolean reset) {
        // Nothing happens unless reset is set and the id is positive; for example, a reset with id
        // 0 leaves START_INTRO as it was.
        if (reset && id > 0) {
            setStartIntro(true);
        }
    }

    public int getLatestBuild() {
        // -1 means no build has been stored yet.
        return prefs.getInt("LATEST_BUILD", -1);
    }

    public void setLatestBuild(int latestBuild) {
        prefs.edit().putInt("LATEST_BUILD", latestBuild).apply();
    }

    public String getZendeskUrl() {
        // The three Zendesk values default to null when never set.
        return prefs.getString("ZENDESK_URL", null);
    }

    public void setZendeskUrl(String zendeskUrl) {
        prefs.edit().putString("ZENDESK_URL", zendeskUrl).apply();
    }

    public String getZendeskAppId() {
        return prefs.getString("ZENDESK_APPID", null);
    }

    public void setZendeskAppId(String zendeskAppId) {
        prefs.edit().putString("ZENDESK_APPID", zendeskAppId).apply();
    }

    public String getZendeskOauthClientId() {
        return prefs.getString("ZENDESK_OAUTHCLIENTID", null);
    }

    public void setZendeskOauthClientId(String zendeskOauthClientId) {
        prefs.edit().putString("ZENDESK_OAUTHCLIENTID", zendeskOauthClientId).apply();
    }

    public boolean isNewFirmware() {
        // The firmware flags and new-app flags default to false when never stored.
        return prefs.getBoolean("NEW_FIRMWARE", false);
    }

    public void setNewFirmware(boolean newFirmware) {
        prefs.edit().putBoolean("NEW_FIRMWARE", newFirmware).apply();
    }

    public boolean isDismissedNewFirmware() {
        return prefs.getBoolean("DISMISSED_NEW_FIRMWARE", false);
    }

    public void setDismissedNewFirmware(boolean dismissedNewFirmware) {
        prefs.edit().putBoolean("DISMISSED_NEW_FIRMWARE", dismissedNewFirmware).apply();
    }

    public boolean isUpdatingFirmware() {
        return prefs.getBoolean("UPDATING_FIRMWARE", false);
    }

    public void setUpdatingFirmware(boolean updatingFirmware) {
        prefs.edit().putBoolean("UPDATING_FIRMWARE", updatingFirmware).apply();
    }

    public boolean isNewApp() {
        return prefs.getBoolean("NEW_APP", false);
    }

    public void setNewApp(boolean newApp) {
        prefs.edit().putBoolean("NEW_APP", newApp).apply();
    }

    public int getNewAppDaysVersion() {
        // -1 when never set, like LATEST_BUILD.
        return prefs.getInt("NEW_APP_DAYS_VERSION", -1);
    }

    public void setNewAppDaysVersion(int newAppDaysVersion) {
        prefs.edit().putInt("NEW_APP_DAYS_VERSION", newAppDaysVersion).apply();
    }

    public boolean isDismissedNewApp() {
        return prefs.getBoolean("DISMISSED_NEW_APP", false);
    }

    public void setDismissedNewApp(boolean dismissedNewApp) {
        prefs.edit().putBoolean("DISMISSED_NEW_APP", dismissedNewApp).apply();
    }

    public long getLastMemoryUpdate() {
        // 0 when never set. The other long values below use the same default, except the two
        // location values.
        return prefs.getLong("LAST_MEMORY_UPDATE", 0);
    }

    public void setLastMemoryUpdate(long lastMemoryUpdate) {
        prefs.edit().putLong("LAST_MEMORY_UPDATE", lastMemoryUpdate).apply();
    }

    public long getDismissedAccountIssue() {
        // The key is spelled DISMISSED_ACCOUNT_ISSUEE. The getter and setter must use the same
        // spelling, or stored values are not found.
        return prefs.getLong("DISMISSED_ACCOUNT_ISSUEE", 0);
    }

    public void setDismissedAccountIssue(long dismissedAccountIssue) {
        prefs.edit().putLong("DISMISSED_ACCOUNT_ISSUEE", dismissedAccountIssue).apply();
    }

    public int getMaxCaregiver() {
        // Defaults to 5 when no value was stored.
        return prefs.getInt("MAX_CAREGIVER", 5);
    }

    public void setMaxCaregiver(int maxCaregiver) {
        prefs.edit().putInt("MAX_CAREGIVER", maxCaregiver).apply();
    }

    /**
     * The two battery notification flags are separate keys, and both are false when unset.
     */
    public void setNotifyBattery1(boolean notifyBattery1) {
        prefs.edit().putBoolean("NOTIFY_BATTERY_1", notifyBattery1).apply();
    }

    public boolean isNotifyBattery1() {
        return prefs.getBoolean("NOTIFY_BATTERY_1", false);
    }

    public void setNotifyBattery2(boolean notifyBattery2) {
        prefs.edit().putBoolean("NOTIFY_BATTERY_2", notifyBattery2).apply();
    }

    public boolean isNotifyBattery2() {
        return prefs.getBoolean("NOTIFY_BATTERY_2", false);
    }

    public void setAirplaneMode(long airplaneMode) {
        prefs.edit().putLong("AIRPLANE_MODE", airplaneMode).apply();
    }

    public long getAirplaneMode() {
        return prefs.getLong("AIRPLANE_MODE", 0);
    }

    public void setNoNetwork(long noNetwork) {
        prefs.edit().putLong("NO_NETWORK", noNetwork).apply();
    }

    public long getNoNetwork() {
        return prefs.getLong("NO_NETWORK", 0);
    }

    public void setDisconnected(long disconnected) {
        prefs.edit().putLong("DISCONNECTED", disconnected).apply();
    }

    public long getDisconnected() {
        return prefs.getLong("DISCONNECTED", 0);
    }

    public String getPairedEmbrace() {
        return prefs.getString("PAIRED_EMBRACE", null);
    }

    public void setPairedEmbrace(String pairedEmbrace) {
        prefs.edit().putString("PAIRED_EMBRACE", pairedEmbrace).apply();
    }

    public String getPairedEmbraceSerial() {
        return prefs.getString("PAIRED_EMBRACE_SERIAL", null);
    }

    public void setPairedEmbraceSerial(String pairedEmbrace) {
        prefs.edit().putString("PAIRED_EMBRACE_SERIAL", pairedEmbrace).apply();
    }

    public void setReceivedAlerts(Set<String> alerts) {
        prefs.edit().putStringSet("RECEIVED_ALERTS", alerts).apply();
    }

    public Set<String> getReceivedAlerts() {
        // Returns null when nothing was stored. The returned set belongs to SharedPreferences and
        // should not be changed in place, so copy it before editing and storing it again.
        return prefs.getStringSet("RECEIVED_ALERTS", null);
    }

    public int getLocationAccuracyThreshold() {
        // Defaults to 200 when no value was stored.
        return prefs.getInt("LOCATION_ACCURACY_THRESHOLD", 200);
    }

    public void setLocationAccuracyThreshold(int threshold) {
        prefs.edit().putInt("LOCATION_ACCURACY_THRESHOLD", threshold).apply();
    }

    public long getLocationTimeThreshold() {
        // Read in milliseconds; defaults to 60000.
        return prefs.getLong("LOCATION_TIME_THRESHOLD", 60000);
    }

    public void setLocationTimeThreshold(long threshold) {
        // Takes seconds and stores milliseconds: 60 is stored as 60000, which the getter returns
        // unchanged.
        prefs.edit().putLong("LOCATION_TIME_THRESHOLD", threshold * 1000).apply();
    }

    public long getLocationTimeout() {
        return prefs.getLong("LOCATION_TIMEOUT", 60000);
    }

    public void setLocationTimeout(long timeout) {
        // Uses the same seconds-to-milliseconds step as setLocationTimeThreshold.
        prefs.edit().putLong("LOCATION_TIMEOUT", timeout * 1000).apply();
    }

    public int getAlertDetectedTimeout() {
        // Defaults to 15; this class only reads the key.
        return prefs.getInt("ALERT_DETECTED_TIMEOUT", 15);
    }

    public long getOngoingAlertTimeout() {
        return prefs.getLong("ONGOING_ALERT_TIMEOUT", 0);
    }

    public void setOngoingAlertTimeout(long timeout) {
        // Stored as given, without the seconds conversion that the location setters use.
        prefs.edit().putLong("ONGOING_ALERT_TIMEOUT", timeout).apply();
    }

    public String getAndroidBuild() {
        return prefs.getString("ANDROID_BUILD", null);
    }

    public void setAndroidBuild(String androidBuild) {
        prefs.edit().putString("ANDROID_BUILD", androidBuild).apply();
    }




    public boolean isStartWhatsNew(long id) {
        // Example: id 42 opens the file Userprefs42. Each per-user method below opens its file
        // this way on every call.
        SharedPreferences userPrefs = context.getSharedPreferences("Userprefs"+id, Context.MODE_PRIVATE);
        // Defaults to true, so each new user id starts with what's new shown.
        return userPrefs.getBoolean("START_WHATSNEW", true);
    }

    public void setStartWhatsNew(long id, boolean startWhatsNew) {
        SharedPreferences userPrefs = context.getSharedPreferences("Userprefs"+id, Context.MODE_PRIVATE);
        userPrefs.edit().putBoolean("START_WHATSNEW", startWhatsNew).apply();
    }

    public boolean isOnboarded(long id, int phase) {
        SharedPreferences userPrefs = context.getSharedPreferences("Userprefs"+id, Context.MODE_PRIVATE);
        // The phase number is added to the key, so phase 2 uses ONBOARDED2 and each phase has its
        // own flag.
        return userPrefs.getBoolean("ONBOARDED"+phase, false);
    }

    public void setOnboarded(long id, boolean onboarded, int phase) {
        // Writes only the key for this phase; other phases keep their flags.
        SharedPreferences userPrefs = context.getSharedPreferences("Userprefs"+id, Context.MODE_PRIVATE);
        userPrefs.edit().putBoolean("ONBOARDED"+phase, onboarded).apply();
    }

    public boolean isOnboarding(long id) {
        SharedPreferences userPrefs = context.getSharedPreferences("Userprefs"+id, Context.MODE_PRIVATE);
        return userPrefs.getBoolean("ONBOARDING", false);
    }

    public void setOnboarding(long id, boolean onboarding) {
        SharedPreferences userPrefs = context.getSharedPreferences("Userprefs"+id, Context.MODE_PRIVATE);
        userPrefs.edit().putBoolean("ONBOARDING", onboarding).apply();
    }

    public boolean isShowWelcome(long id) {
        SharedPreferences userPrefs = context.getSharedPreferences("Userprefs"+id, Context.MODE_PRIVATE);
        // Defaults to true for a user id with no stored value.
        return userPrefs.getBoolean("SHOW_WELCOME", true);
    }

    public void setShowWelcome(long id, boolean showWelcome) {
        SharedPreferences userPrefs = context.getSharedPreferences("Userprefs"+id, Context.MODE_PRIVATE);
        userPrefs.edit().putBoolean("SHOW_WELCOME", showWelcome).apply();
    }

    public long getLastWelcome(long id) {
        SharedPreferences userPrefs = context.getSharedPreferences("Userprefs"+id, Context.MODE_PRIVATE);
        return userPrefs.getLong("LAST_WELCOME", 0);
    }

    public void setLastWelcome(long id, long lastWelcome) {
        SharedPreferences userPrefs = context.getSharedPreferences("Userprefs"+id, Context.MODE_PRIVATE);
        userPrefs.edit().putLong("LAST_WELCOME", lastWelcome).apply();
    }

    public boolean isBetaAdded(long id) {
        SharedPreferences userPrefs = context.getSharedPreferences("Userprefs"+id, Context.MODE_PRIVATE);
        return userPrefs.getBoolean("BETA_ADDED", false);
    }

    public void setBetaAdded(long id, boolean betaAdded) {
        SharedPreferences userPrefs = context.getSharedPreferences("Userprefs"+id, Context.MODE_PRIVATE);
        userPrefs.edit().putBoolean("BETA_ADDED", betaAdded).apply();
    }

    public boolean isBetaRemoved(long id) {
        SharedPreferences userPrefs = context.getSharedPreferences("Userprefs"+id, Context.MODE_PRIVATE);
        return userPrefs.getBoolean("BETA_REMOVED", false);
    }

    public void setBetaRemoved(long id, boolean betaRemoved) {
        SharedPreferences userPrefs = context.getSharedPreferences("Userprefs"+id, Context.MODE_PRIVATE);
        userPrefs.edit().putBoolean("BETA_REMOVED", betaRemoved).apply();
    }

    public void setBetaRecruitShown(long id, boolean recruitShown) {
        SharedPreferences userPrefs = context.getSharedPreferences("Userprefs"+id, Context.MODE_PRIVATE);
        userPrefs.edit().putBoolean("BETA_RECRUIT_SHOWN", recruitShown).apply();
    }

    public boolean isLocationUserEnabled(long id) {
        SharedPreferences userPrefs = context.getSharedPreferences("Userprefs"+id, Context.MODE_PRIVATE);
        // Location use is on by default for each user until set to false.
        return userPrefs.getBoolean("LOCATION_USER_ENABLED", true);
    }

    public void setLocationUserEnabled(long id, boolean enabled) {
        SharedPreferences userPrefs = context.getSharedPreferences("Userprefs"+id, Context.MODE_PRIVATE);
        userPrefs.edit().putBoolean("LOCATION_USER_ENABLED", enabled).apply();
    }

    public void setCurrentPlan(long userId, SubscriptionState state) {
        SharedPreferences userPrefs = context.getSharedPreferences("Userprefs" + userId, Context.MODE_PRIVATE);
        // The whole state object is stored as one JSON string. The cache is replaced too, so the
        // next getCurrentPlan returns this object without parsing.
        String planJson = gson.toJson(state);
        userPrefs.edit().putString("CURRENT_PLAN", planJson).apply();
        subscriptionState = state;
    }

    public SubscriptionState getCurrentPlan(long userId) {
        SharedPreferences userPrefs = context.getSharedPreferences("Userprefs" + userId, Context.MODE_PRIVATE);

        // Once either method fills the cache, later calls return it for any userId without reading
        // that user's file.
        if (subscriptionState == null) {
            String planJson = userPrefs.getString("CURRENT_PLAN", null);
            if (planJson == null) {
                // With no stored JSON, a default plan is built and returned but not cached, so the
                // next call reads the file again.
                return new SubscriptionState.Builder().build();
            }

            // Gson throws JsonSyntaxException on malformed JSON, and the cache then stays null.
            subscriptionState = gson.fromJson(planJson, SubscriptionState.class);
        }
        return subscriptionState;
    }
}
