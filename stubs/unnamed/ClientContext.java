// Stand-in for a class of the outside request SDK that ApiRequest and PendingRequest build on (not served):
// the context a request is built in: its dispatcher, clock, stores, app identity and session.
package unnamed;

import java.time.Clock;
import java.util.concurrent.Executor;

public interface ClientContext {
    Executor getDispatcher();

    Clock getClock();

    /** Reads the device part of each request. */
    Store<?> getDeviceInfoStore();

    /** Reads the app part of each request. */
    Store<?> getAppInfoStore();

    Store<String> getClientIdStore();

    AppIdentity getAppIdentity();

    SessionTracker getSessionTracker();

    interface Store<T> {
        T read();
    }
}
