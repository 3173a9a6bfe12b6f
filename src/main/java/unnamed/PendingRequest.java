/*
 * An ApiRequest subclass with started, paused and finished flags, plus a class-wide list of
 * pending Runnables. start reads the session tracker from the shared ClientContext and registers
 * the tracker's current resource through addResource when there is one. Only after that does it
 * mark the request started. runPending runs the static list once, under the class lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PendingRequest extends ApiRequest {
    private boolean paused;
    private volatile boolean finished;
    private boolean started;


    private Set<Object> listeners = new HashSet<>();

    /**
     * refresh runs both before the resource check and again after the resource is added; started
     * is set last, so isStarted stays false if addResource throws.
     */
    public final void start() {
        final SessionTracker tracker = this.getConfig().getSessionTracker();
        tracker.refresh();
        if (tracker.hasResource()) {
            this.addResource(tracker.getResource());
        }
        tracker.refresh();
        this.started = true;
    }

    public final boolean isStarted() {
        if (this.started) {
            return true;
        }
        return false;
    }

    private static List<Runnable> pendingActions = new ArrayList<Runnable>();


    public PendingRequest(final ClientContext context) {
        super(context);
    }

    public static void runPending() {
        synchronized (PendingRequest.class) {
            final List<Runnable> pendingActions = PendingRequest.pendingActions;
            if (pendingActions != null) {
                for (final Runnable runnable : pendingActions) {
                    runnable.run();
                }
                // Setting the list to null makes draining a one-time action, so later calls do
                // nothing. If a runnable throws, this line is skipped and the next call runs the
                // whole list again.
                PendingRequest.pendingActions = null;
            }
        }
    }

    public final void setPaused(final boolean paused) {
        this.paused = paused;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final boolean isFinished() {
        return this.finished;
    }
}
