package unnamed;

/**
 * Product analytics of the app: screens shown and user actions, attributed to the signed-in user.
 */
public interface AnalyticsTracker {

    /**
     * Attributes every later event and screen to this user id.
     */
    void identify(String userId);

    void trackEvent(String event);

    void trackEvent(String event, EventProperties properties);

    void trackScreen(String screen);
}
