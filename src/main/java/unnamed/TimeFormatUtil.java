/*
 * Reports whether the default locale's short time pattern contains the AM/PM letter 'a': "h:mm a"
 * gives true, "HH:mm" gives false. It also gives false when the factory returns something other
 * than a SimpleDateFormat.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class TimeFormatUtil {

    private TimeFormatUtil() {
    }

    public static boolean is12HourFormat() {
        final DateFormat dateFormat = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);
        if (dateFormat instanceof SimpleDateFormat) {
            final SimpleDateFormat simpleDateFormat = (SimpleDateFormat) dateFormat;
            final String pattern = simpleDateFormat.toPattern();
            return pattern.contains("a");
        }
        return false;
    }
}
