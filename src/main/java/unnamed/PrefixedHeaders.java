/*
 * Holds a string map and returns copies of it with every key prefixed; toString encodes the
 * unprefixed map with MapEncoder.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class PrefixedHeaders {
    private Map<String, String> headers = new HashMap<String, String>();

    public final Map<String, String> withPrefix(final String s) {
        final Map<String, String> result = new HashMap<String, String>();
        for (final Map.Entry<String, String> entry : this.headers.entrySet()) {
            final String value = entry.getValue();
            final String key = entry.getKey();
            // Prefix "x-" turns key "id" into "x-id"; an empty key becomes "x-" alone, and a null
            // key becomes "x-null" through String.valueOf.
            result.put((String.valueOf(key).length() != 0) ? String.valueOf(s).concat(String.valueOf(key)) : new String(String.valueOf(s)), value);
        }
        return result;
    }

    @Override
    public String toString() {
        return MapEncoder.encode(this.headers);
    }
}
