/*
 * Same shape as PrefixedHeaders, for a parameter map: withPrefix builds a new map with each key
 * prefixed, and toString encodes the original keys through MapEncoder.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class PrefixedParams {
    private Map<String, String> params = new HashMap<String, String>();

    public final Map<String, String> withPrefix(final String s) {
        final Map<String, String> result = new HashMap<String, String>();
        for (final Map.Entry<String, String> entry : this.params.entrySet()) {
            final String value = entry.getValue();
            final String key = entry.getKey();
            // With prefix "p_", key "page" becomes "p_page" and an empty key becomes "p_". A null
            // key and the key "null" both become "p_null", so whichever HashMap visits later
            // replaces the other.
            result.put((String.valueOf(key).length() != 0) ? String.valueOf(s).concat(String.valueOf(key)) : new String(String.valueOf(s)), value);
        }
        return result;
    }

    @Override
    public String toString() {
        return MapEncoder.encode(this.params);
    }
}
