/*
 * Small time helpers: the span between two Dates in any TimeUnit, and the device's current UTC
 * offset in seconds.
 */
package unnamed;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtils {
  private TimeUtils() {
  }

  public static long durationBetween(Date end, Date begin, TimeUnit timeUnit) {
    // TimeUnit.convert truncates, so 90,000 ms in MINUTES gives 1; a begin later than end gives a
    // negative result.
    return timeUnit.convert(end.getTime() - begin.getTime(), TimeUnit.MILLISECONDS);
  }

  public static int getUtcOffsetSeconds() {
    GregorianCalendar gc = new GregorianCalendar();
    TimeZone tz = gc.getTimeZone(); // device's time zone preference
    Date d = new Date();
    int timezoneMillis = tz.getRawOffset();
    // DST savings are added only when the current moment is in daylight time, e.g. raw 3,600,000
    // ms plus 3,600,000 ms gives 7200.
    if (tz.inDaylightTime(d)) {
      timezoneMillis += tz.getDSTSavings(); // daylight savings
    }
    return timezoneMillis / 1000;
  }
}
