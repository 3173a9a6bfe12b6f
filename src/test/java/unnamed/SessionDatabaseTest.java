/*
 * Checks the upload queue kept through the Room DataStore. A session added while still open is not
 * returned by getAllSessions, it is listed once marked ready, and it drops out again once marked
 * uploaded. Every store call runs on one single-thread executor, and each step blocks on its
 * Future with get(). The steps therefore run strictly in order, and the test thread holds each
 * list before asserting on it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// AlertApplication is not in the build yet (build-excludes.txt)
@Config(application = Application.class)
public class SessionDatabaseTest {

    @Test
    public void closedSessionIsPendingUploadUntilMarkedUploaded() throws Exception {
        // the database the app opens in SessionStore (Room.databaseBuilder)
        SessionStore.init(RuntimeEnvironment.getApplication());
        // init runs before getInstance, and the one DAO obtained here is shared by all three
        // worker tasks.
        final DataStore store = SessionStore.getInstance().getDatabase().getSessionDao();
        // Room refuses queries on the main thread; the app reaches the store from its own threads
        ExecutorService worker = Executors.newSingleThreadExecutor();

        // The key goes in through addWindow before the session is added; its timestamp of 1000 is
        // the same number getSession must return later.
        final EventKey key = new EventKey();
        key.setTimestamp(1000);
        key.setOwnerId(7);
        key.setEventId(3);
        final SessionFile file = new SessionFile(2000, 1000, 0);
        List<SessionFile> open = worker.submit(new Callable<List<SessionFile>>() {
            public List<SessionFile> call() {
                store.addWindow(key);
                // The id that addSession returns is copied into file, so both later updateSession
                // calls address that row instead of adding new ones.
                file.setId(store.addSession(file));
                return store.getAllSessions();
            }
        }).get();
        assertTrue(open.isEmpty());

        // Only the in-memory object changes here; the write happens in updateSession on the
        // worker.
        file.setReady(true);
        List<SessionFile> pending = worker.submit(new Callable<List<SessionFile>>() {
            public List<SessionFile> call() {
                store.updateSession(file);
                return store.getAllSessions();
            }
        }).get();
        // One row, with the inserted id, shows updateSession changed the existing row rather than
        // adding a second one.
        assertEquals(1, pending.size());
        assertEquals(file.getId(), pending.get(0).getId());
        assertEquals(1000, pending.get(0).getSession());

        file.setUploaded(true);
        List<SessionFile> after = worker.submit(new Callable<List<SessionFile>>() {
            public List<SessionFile> call() {
                store.updateSession(file);
                return store.getAllSessions();
            }
        }).get();
        assertTrue(after.isEmpty());
        // Lets the worker thread end once the last task is done.
        worker.shutdown();
    }
}
