package unnamed;

import com.crashlytics.android.Crashlytics;

/**
 * Crash-report calls of the app: breadcrumbs and handled exceptions go to Crashlytics. Log lines
 * go through timber.log.Timber and the trees LogentriesLogger plants.
 */
public final class CrashReporter {

    private CrashReporter() {
    }

    /**
     * A breadcrumb: kept with the next crash report, not reported on its own.
     */
    public static void log(String message) {
        Crashlytics.log(message);
    }

    /**
     * Reports a handled exception as a non-fatal.
     */
    public static void logException(Throwable throwable) {
        Crashlytics.logException(throwable);
    }

    public static void report(Throwable throwable) {
        logException(throwable);
    }

    /**
     * The message is recorded first, so the report carries it as its last breadcrumb.
     */
    public static void report(String message, Throwable throwable) {
        log(message);
        logException(throwable);
    }
}
