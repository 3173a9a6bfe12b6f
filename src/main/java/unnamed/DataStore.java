/*
 * Storage contract for EmbFile samples, EventKey windows and SessionFile sessions, with most
 * lookups keyed by a long window id. addSession is the only add method that returns a value.
 */
package unnamed;

import java.util.List;

public interface DataStore {

    void deleteSamples(List<EmbFile> samples);

    void addSample(EmbFile sample);

    void addWindow(EventKey window);

    List<EmbFile> getSamples(long windowId);

    EmbFile getFirstSample(long windowId);

    EmbFile getLastSample(long windowId);

    EventKey getWindow(long windowId, long sampleId);

    List<SessionFile> getAllSessions();

    long getStoredContentSize();

    SessionFile getSessionAt(long windowId);

    SessionFile getSession(long windowId);

    long addSession(SessionFile session);

    void updateSession(SessionFile session);

    long getNextId(long sampleId);
}
