/*
 * Static front end that forwards log calls to one shared Logger sink set through setSink. Until a
 * sink is set, or after it is set to null, every log call returns without doing anything. Plain
 * strings are wrapped in LogMessage and API errors in LogApiError before forwarding. getDeviceName
 * builds a display name from the platform Build fields using TokenUtils.capitalizeWords.
 */
package unnamed;

import android.os.Build;

import com.obrorix.lib.datamodel.response.ErrorResponse;

public class Logger2 {

    private static Logger sink;

    public static void setSink(Logger sink) {
        Logger2.sink = sink;
    }

    private Logger2() {
    }

    public static void logResponseError(String method, String taggedAs, ErrorResponse error) {
        if (sink == null) return;
        // A null error is still recorded, as a fixed deserialization message, rather than dropped.
        if (error == null) {
            sink.recordError(new LogMessage("error deserializing message"));
        } else {
            LogApiError logError = new LogApiError(error.getErrorCode(), error.getStatusText(), method, taggedAs);
            sink.recordError(logError);
        }
    }

    public static void logError(String message) {
        if (sink == null) return;
        sink.recordError(new LogMessage(message));
    }

    public static void logErrorEntry(Loggable logEntry) {
        if (sink == null) return;
        sink.recordError(logEntry);
    }

    /**
     * Levels do not map by name: logWarning goes to recordDebug, logDebug to recordInfo and
     * logInfo to recordWarning; only the error methods use recordError.
     */
    public static void logWarning(String message) {
        if (sink == null) return;
        sink.recordDebug(new LogMessage(message));
    }

    public static void logWarningEntry(Loggable logEntry) {
        if (sink == null) return;
        sink.recordDebug(logEntry);
    }

    public static void logDebug(String message) {
        if (sink == null) return;
        sink.recordInfo(new LogMessage(message));
    }

    public static void logDebugEntry(Loggable logEntry) {
        if (sink == null) return;
        sink.recordInfo(logEntry);
    }

    public static void logInfo(String message) {
        if (sink == null) return;
        sink.recordWarning(new LogMessage(message));
    }

    public static void logInfoEntry(Loggable logEntry) {
        if (sink == null) return;
        sink.recordWarning(logEntry);
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // startsWith is case-sensitive. Manufacturer "maker" with model "maker x1" gives "Maker
        // X1" from the model alone; with model "x1" the else branch gives "Maker x1", leaving the
        // model uncapitalized.
        if (model.startsWith(manufacturer)) {
            return TokenUtils.capitalizeWords(model);
        } else {
            return TokenUtils.capitalizeWords(manufacturer) + " " + model;
        }
    }

}
