// Stand-in for a class of the outside request SDK that ApiRequest and PendingRequest build on (not served):
// tracks the current session and the resource that names it.
package unnamed;

public interface SessionTracker {
    void refresh();

    boolean hasResource();

    String getResource();
}
