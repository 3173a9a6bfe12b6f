/*
 * Checks under Robolectric that tracking an event writes one INFO line under the "Analytics" tag,
 * holding the event name, its properties as JSON and the id given to identify. The TokenManager
 * behind the tracker sits on a proxy API that fails on any call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.obrorix.lib.embrace.api.EmbraceApiInterface;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
// AlertApplication is not in the build yet (build-excludes.txt)
@Config(application = Application.class)
public class AnalyticsTrackerImplTest {

    @Test
    public void eventGoesToTheLogWithItsPropertiesAndTheIdentifiedUser() {
        Application app = RuntimeEnvironment.getApplication();
        SessionStore.init(app);
        // With no stored token TokenManager asks the API nothing; any call fails the test.
        EmbraceApiInterface api = (EmbraceApiInterface) Proxy.newProxyInstance(
                EmbraceApiInterface.class.getClassLoader(), new Class<?>[]{EmbraceApiInterface.class},
                (proxy, method, args) -> {
                    // AssertionError is an Error, so the proxy rethrows it as it is rather than
                    // wrapping it, and the test fails with this message.
                    throw new AssertionError("unexpected API call " + method.getName());
                });
        AnalyticsTracker analytics = new AnalyticsTrackerImpl(app, new TokenManager(api));

        analytics.identify("42");
        analytics.trackEvent("app_closed", new EventProperties().put("activeTime", 300L).put("sent", "true"));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        // Only the newest entry under the tag is checked, so earlier lines such as one from
        // identify do not matter; with no entry at all, get throws.
        ShadowLog.LogItem last = logs.get(logs.size() - 1);
        assertEquals(Log.INFO, last.type);
        assertTrue(last.msg, last.msg.startsWith("event app_closed {"));
        assertTrue(last.msg, last.msg.contains("\"user\":\"42\""));
        // The properties keep the order they were put in; 300L is written as a bare number and
        // "true" as a quoted string, and the closing brace shows they end the JSON.
        assertTrue(last.msg, last.msg.contains("\"activeTime\":300,\"sent\":\"true\"}"));
    }
}
