package unnamed;

/**
 * A line about the connection for the log.
 */
class MessageEvent implements Event {
    final String message;

    MessageEvent(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "MessageEvent{" +
                "message=" + message +
                '}';
    }
}
