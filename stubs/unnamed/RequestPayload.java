// Stand-in for a class of the outside request SDK that ApiRequest and PendingRequest build on (not served):
// the payload of a request, its parts (one per class) and its resources.
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestPayload {
    private final Map<Class<?>, Object> parts = new LinkedHashMap<>();
    private final List<Resource> resources = new ArrayList<>();
    private long timestamp;

    public RequestPayload copy() {
        RequestPayload copy = new RequestPayload();
        copy.parts.putAll(parts);
        copy.resources.addAll(resources);
        copy.timestamp = timestamp;
        return copy;
    }

    /** Adds the part, replacing any part of the same class; null is ignored. */
    public void addPart(Object part) {
        if (part != null) {
            parts.put(part.getClass(), part);
        }
    }

    /** The part of this class, created empty when missing. */
    public <P> P getOrCreate(Class<P> type) {
        Object part = parts.get(type);
        if (part == null) {
            try {
                part = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create part " + type, e);
            }
            parts.put(type, part);
        }
        return type.cast(part);
    }

    public List<Resource> getResources() {
        return resources;
    }

    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
