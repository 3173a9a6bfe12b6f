/*
 * Gson adapter that writes Dates as UTC text in the pattern yyyy-MM-dd'T'HH:mm:ss'Z' and reads
 * that pattern back. The interface methods delegate to serializeDate and deserializeDate, which
 * can also be called directly. A new SimpleDateFormat is built on each call, so no formatter
 * instance is shared between calls or threads.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UtcDateAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        return deserializeDate(json, type, context);
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeDate(src, typeOfSrc, context);
    }

    public JsonElement serializeDate(Date src, Type typeOfSrc, JsonSerializationContext context) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A null Date yields a null element rather than a JsonPrimitive.
        String dateFormatAsString = (src == null) ? null : simpleDateFormat.format(src);
        return (src == null) ? null : new JsonPrimitive(dateFormatAsString);
    }

    public Date deserializeDate(JsonElement json, Type typeOfSrc, JsonDeserializationContext context) throws JsonParseException {
        String jsonDate = json.getAsString();

        // Everything from the first '.' on is replaced by 'Z', dropping fractional seconds and
        // anything after them, including an offset. A '.' at index 0 is left in place, because the
        // check needs an index above 0.
        int pointIndex = jsonDate.indexOf(".");
        if (pointIndex > 0) {
            jsonDate = jsonDate.substring(0, pointIndex) + "Z";
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The pattern needs a literal 'Z', so text with a numeric offset and no fractional
            // part fails here.
            return simpleDateFormat.parse(jsonDate);
        } catch (Exception e) {
            Logger2.logWarning("GsonUTCDateAdapter - Error parsing date " + jsonDate + " - " + e.getMessage());
            return null;
        }
    }
}
