// Stand-in for a class of the outside request SDK that ApiRequest and PendingRequest build on (not served):
// the base of a request, a payload template that build() turns into the payload to send.
package unnamed;

import java.time.Clock;
import java.util.concurrent.Executor;

public abstract class RequestBase<T extends RequestBase<T>> {
    protected final RequestPayload template = new RequestPayload();
    private final Clock clock;

    protected RequestBase(Executor dispatcher, Clock clock) {
        this.clock = clock;
    }

    public abstract RequestPayload build();

    protected abstract void applyDefaults(RequestPayload payload);

    /** Fills the defaults in and stamps the payload with the current time. */
    protected final void finalizePayload(RequestPayload payload) {
        applyDefaults(payload);
        payload.setTimestamp(clock.millis());
    }
}
