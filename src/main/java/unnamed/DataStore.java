package unnamed;

import java.util.List;

/**
 * Storage contract for samples, windows and sessions. Lookups take window or sample ids.
 */
public interface DataStore {

    void addSamples(List<Sample> samples);

    void addSample(Sample sample);

    void addWindow(DataWindow window);

    List<Sample> getSamples(long windowId);

    Sample getFirstSample(long windowId);

    Sample getLastSample(long windowId);

    DataWindow getWindow(long windowId, long sampleId);

    List<Session> getAllSessions();

    long getLatestId();

    Session getSessionAt(long windowId);

    Session getSession(long windowId);

    long addSession(Session session);

    void updateSession(Session session);

    long getNextId(long sampleId);
}
