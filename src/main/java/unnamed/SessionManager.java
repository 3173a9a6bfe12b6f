/*
 * Groups incoming events into stored sessions and starts uploads of those sessions. setObserver
 * finds or creates a key for the event's user and device, finds or creates the session stamped
 * with that key's timestamp, and moves to a fresh session when the serial changes, the counter
 * skips, the event opens a session, or the size limit is hit. init checks identity and
 * connectivity before handing the stored sessions to SessionUploader. All state lives in the
 * database reached through SessionStore.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class SessionManager implements EmbraceStarter {

    private SessionUploader uploader;

    public SessionManager(Configuration settings) {
        uploader = new SessionUploader(settings);
    }

    @Override
    public void setObserver(EmbFile event) {
        // An event whose start timestamp already has a stored sample is ignored, leaving sessions
        // untouched.
        if (SessionStore.getInstance().getDatabase().getSessionDao().getLastSample(event.getStartTimestamp()) != null) {
            return;
        }
        EventKey ek = SessionStore.getInstance().getDatabase().getSessionDao().getWindow(event.getUserId(), event.getDeviceId());
        if (ek == null) {
            ek = createKey(event.getUserId(), event.getDeviceId());
        }

        SessionFile session = SessionStore.getInstance().getDatabase().getSessionDao().getSessionAt(ek.getTimestamp());

        if(session == null) {
            session = createSession(event, ek);
        }

        // Start a new session when the previous event belongs to another group
        // or when the event does not follow the previous one in sequence
        EmbFile previousEvent = SessionStore.getInstance().getDatabase().getSessionDao().getFirstSample(session.getId());
        // A serial change gets a brand new key and a session with parent 0, whereas a counter gap
        // keeps the key and links the new session to the earlier one through createSession; e.g. a
        // stored counter of 4 accepts 5, but 7 forces a new session.
        if(previousEvent != null) {
            if(!event.getSerial().equals(previousEvent.getSerial())){
                closeSession(session);
                ek = createKey(event.getUserId(), event.getDeviceId());
                session = new SessionFile(event.getStartTimestamp(), ek.getTimestamp(), 0);
                session.setId(SessionStore.getInstance().getDatabase().getSessionDao().addSession(session));
            } else if (previousEvent.getCounter() + 1 != event.getCounter()) {
                closeSession(session);
                session = createSession(event, ek);
            }
        }

        // The value from getNextId is treated as the session's current size: a positive value
        // means content already exists, so an opening event starts a new session instead of
        // joining it.
        long oldSize = SessionStore.getInstance().getDatabase().getSessionDao().getNextId(session.getId());
        if(oldSize > 0 && event.isStartSession()) {
            closeSession(session);
            session = createSession(event, ek);
        }

        event.setSessionId(session.getId());
        SessionStore.getInstance().getDatabase().getSessionDao().addSample(event);
        // Close the session once it exceeds the size limit or the event ends it
        if(oldSize + event.getContentSize() > 256000 || event.isCloseSession()) {
            closeSession(session);
        }
    }

    /**
     * The parent is the timestamp of the last session for this key, or 0 when there is none. The
     * id is the row id returned by addSession.
     */
    private SessionFile createSession(EmbFile event, EventKey ek) {
        SessionFile last = SessionStore.getInstance().getDatabase().getSessionDao().getSession(ek.getTimestamp());

        long parent = 0;
        if(last != null) {
            parent = last.getTimestamp();
        }

        SessionFile session = new SessionFile(event.getStartTimestamp(), ek.getTimestamp(), parent);
        session.setId(SessionStore.getInstance().getDatabase().getSessionDao().addSession(session));
        return session;
    }

    @Override
    public void init(Context context) {
        long userId = SessionStore.getInstance().getUserId();
        String token = SessionStore.getInstance().getJwtToken();
        // Goes on when either a positive user id or a token exists; only both missing stops it.
        if (userId <= 0 && token == null) {
            return;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            Logger2.logInfo("SessionManagerImpl - Unable to get ConnectivityManager");
            return;
        }

        // Upload only with network connection
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            // Respect the Wi-Fi only setting
            boolean isWiFi = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
            if (SessionStore.getInstance().isOnlyWifiUpload() && !isWiFi) {
                Logger2.logInfo("SessionManagerImpl - Upload failed - No WIFI");
            } else {
                // A failed query leaves the list empty, so upload still runs but has nothing to
                // send.
                List<SessionFile> sessions = new ArrayList<>();
                try {
                    sessions = SessionStore.getInstance().getDatabase().getSessionDao().getAllSessions();
                } catch (Exception e) {
                    Logger2.logError("SessionManagerImpl - check error " + e.getMessage());
                }
                uploader.upload(context, sessions);
            }
        } else {
            Logger2.logInfo("SessionManagerImpl - Upload failed - No Data connection");
        }
    }

    private EventKey createKey(long owner_id, long event_id) {


        EventKey ek = new EventKey();
        ek.setOwnerId(owner_id);
        ek.setEventId(event_id);
        // Whole seconds since the epoch, so keys created within the same second share a timestamp,
        // e.g. 12,345,999 ms becomes 12,345.
        ek.setTimestamp(System.currentTimeMillis() / 1000);

        SessionStore.getInstance().getDatabase().getSessionDao().addWindow(ek);

        return ek;
    }


    private void closeSession(SessionFile session) {

        // Only flags and persists the session; the caller keeps the object and usually replaces it
        // with a new one.
        session.setReady(true);
        SessionStore.getInstance().getDatabase().getSessionDao().updateSession(session);
    }
}
