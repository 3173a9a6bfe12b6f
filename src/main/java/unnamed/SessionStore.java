/*
 * Holds process-wide session state: a Room database, a private SharedPreferences file and a Gson
 * set up for the app's models. init must run before getInstance, which returns null otherwise. The
 * user and JWT token are cached in memory after first read and written through to preferences on
 * set; clear resets both caches and every preference key.
 */
package unnamed;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.SharedPreferences;

import com.obrorix.lib.SessionDatabase;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.events.EventContainer;
import com.obrorix.lib.datamodel.events.EventContainerDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class SessionStore {
    private static SessionStore instance;
    private Gson gson;
    private SessionDatabase database;
    private SharedPreferences preferences;
    private User user;
    private String jwtToken;

    static void init(Context context) {
        instance = new SessionStore(context);
    }

    public static SessionStore getInstance() {
        return instance;
    }

    private SessionStore(Context context) {
        // fallbackToDestructiveMigration makes Room drop and recreate the database when the schema
        // version changes with no migration, losing stored rows instead of failing.
        this.database = Room.databaseBuilder(context, SessionDatabase.class, "session-database").fallbackToDestructiveMigration().build();
        preferences = context.getSharedPreferences("Empaprefs", Context.MODE_PRIVATE);

        // The Date adapter and EventContainer deserializer apply to every toJson and fromJson
        // here, including the stored user.
        gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new UtcDateAdapter())
                .registerTypeAdapter(EventContainer.class, new EventContainerDeserializer())
                .create();
    }

    public SessionDatabase getDatabase() {
        return database;
    }

    public long getDeviceId() {
        // -1 stands for no device id saved yet.
        return preferences.getLong("DEVICE_ID", -1l);
    }

    public void setDeviceId(long deviceId) {
        preferences.edit().putLong("DEVICE_ID", deviceId).apply();
    }

    public boolean isOnlyWifiUpload() {
        return preferences.getBoolean("ONLY_WIFI_UPLOAD", false);
    }

    public void setOnlyWifiUpload(boolean onlyWifiUpload) {
        preferences.edit().putBoolean("ONLY_WIFI_UPLOAD", onlyWifiUpload).apply();
    }

    public String getCurrentFirmware() {
        return preferences.getString("CURRENT_FIRMWARE", null);
    }

    public void setCurrentFirmware(String currentFirmware) {
        preferences.edit().putString("CURRENT_FIRMWARE", currentFirmware).apply();
    }

    public long getLastUpload() {
        return preferences.getLong("LAST_UPLOAD", 0);
    }

    /**
     * commit writes synchronously, unlike apply used elsewhere, so the value is on disk when this
     * returns; setRefreshToken does the same.
     */
    public void setLastUpload(long lastUpload) {
        preferences.edit().putLong("LAST_UPLOAD", lastUpload).commit();
    }

    /**
     * Parses the USER JSON lazily; with nothing stored Gson returns null, so the cache stays null
     * and preferences are read again on the next call.
     */
    public User getUser() {
        if(user == null){
            String userJson = preferences.getString("USER", null);
            user = gson.fromJson(userJson, User.class);
        }
        return user;
    }

    public long getUserId() {
        User user = getUser();
        return user != null ? user.getId() : -1l;
    }

    public void setUser(User user) {
        String userJson = gson.toJson(user);
        preferences.edit().putString("USER", userJson).apply();
        this.user = user;
    }

    /**
     * The database is left untouched; only the in-memory caches and the preferences file are
     * reset.
     */
    public void clear() {
        this.user = null;
        this.jwtToken = null;
        preferences.edit().clear().apply();
    }

    public String getJwtToken() {
        if(jwtToken == null){
            jwtToken = preferences.getString("JWT_TOKEN", null);
        }
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
        preferences.edit().putString("JWT_TOKEN", jwtToken).apply();
    }

    public String getRefreshToken() {
        return preferences.getString("REFRESH_TOKEN", null);
    }

    public void setRefreshToken(String refreshToken) {
        preferences.edit().putString("REFRESH_TOKEN", refreshToken).commit();
    }
}
