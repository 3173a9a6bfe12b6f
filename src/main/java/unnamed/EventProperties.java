package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Properties of one analytics event, kept in the order they were put. put returns this, so calls
 * chain: new EventProperties().put("delay", delta).put("sent", "true").
 */
public class EventProperties {

    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * A second put with the same key replaces the value and keeps the key's first position.
     */
    public EventProperties put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(values);
    }
}
