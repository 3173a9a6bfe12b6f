/*
 * Checks a long against two fixed bounds; the lower bound itself fails and the upper bound itself
 * passes.
 */
package unnamed;

public class TimestampValidator {
    private TimestampValidator() {
    }

    public static boolean isValidTimestamp(long timestamp) {
        long start = 1441497540L;
        long end = 1767184353L;
        return timestamp > start && timestamp <= end;
    }
}
