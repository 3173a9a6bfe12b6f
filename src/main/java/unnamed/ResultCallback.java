package unnamed;

/**
 * Outcome of a request to the alert provider (ElioAlertNotifier and its handlers). Results are
 * delivered on the main thread.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    /**
     * The request failed. By default this is reported as a custom failure, so a caller that only
     * overrides onCustomFailure still hears about every error.
     */
    default void onError(String error) {
        onCustomFailure(error);
    }

    default void onCustomFailure(String error) {
    }
}
