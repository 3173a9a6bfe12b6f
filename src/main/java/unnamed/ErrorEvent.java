/*
 * Carries a failure together with its ErrorType; handleEvent switches on the type to choose the
 * log text and whether to disconnect.
 */
package unnamed;

class ErrorEvent implements Event {
    final Throwable error;
    final ErrorType type;

    ErrorEvent(Throwable error, ErrorType type) {
        this.error = error;
        this.type = type;
    }

    @Override
    public String toString() {
        return "ErrorEvent{" +
                "type=" + type +
                ", error=" + error +
                '}';
    }
}
