package unnamed;

/**
 * The connection is up and notifications are set up, so the device can be talked to.
 */
class StartEvent implements Event {

    @Override
    public String toString() {
        return "StartEvent{}";
    }
}
