/*
 * Runs ElioClient against an in-process HTTP server on a free local port. The server records each
 * JSON body and Authorization header posted to /v1/messages and answers with success or error
 * according to the status field. setUp seeds SessionStore with a bearer token and a user with id 7
 * before the client is built. Each test then sets status, calls requestUrl and polls until the
 * ResultCallback reports.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obrorix.lib.datamodel.User;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The alert provider's client as AppModule builds it: a caregiver-added SMS is posted to the
 * provider with the session token, and the provider's answer reaches the caller.
 */
@RunWith(RobolectricTestRunner.class)
// AlertApplication is not in the build yet (build-excludes.txt)
@Config(application = Application.class)
public class ElioClientTest {

    private HttpServer server;
    private ElioClient elioClient;
    /**
     * Written by the test thread and read by the server's handler when a request arrives. 200
     * gives the success body; any other value gives the error body.
     */
    private int status;
    /**
     * Filled on the server's thread and read by the test after await returns.
     */
    private final List<JsonObject> posted = new ArrayList<>();
    private final List<String> authorizations = new ArrayList<>();

    /**
     * Discards every log entry at every level.
     */
    private static final Logger NO_LOG = new Logger() {
        @Override public void recordInfo(Loggable... entries) { }
        @Override public void recordWarning(Loggable... entries) { }
        @Override public void recordDebug(Loggable... entries) { }
        @Override public void recordError(Loggable... entries) { }
    };

    @Before
    public void setUp() throws Exception {
        SessionStore.init(RuntimeEnvironment.getApplication());
        SessionStore.getInstance().setJwtToken("Bearer session");
        SessionStore.getInstance().setUser(new Gson().fromJson("{\"id\":7,\"firstName\":\"Ann\"}", User.class));

        // Port 0 lets the system pick a free port, which is read back below through getAddress. A
        // backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/messages", exchange -> {
            JsonObject request = new Gson().fromJson(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            posted.add(request);
            authorizations.add(exchange.getRequestHeaders().getFirst("Authorization"));
            // The success body echoes the request with id "m-1" under data.messageRequest, and the
            // test expects the caller to receive that id.
            String body = status == 200
                    ? "{\"data\":{\"messageRequest\":" + withId(request, "m-1") + "}}"
                    : "{\"error\":{\"code\":500,\"message\":\"provider down\"}}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The length given is the body's byte count, so the error reply also carries its JSON
            // body.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The base URL ends with /v1/ so that the messages path resolves to the context registered
        // above.
        elioClient = new ElioClient(NO_LOG, "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/");
    }

    @After
    public void tearDown() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    private static String withId(JsonObject request, String id) {
        // Works on a deep copy so that the request already stored in posted keeps its original
        // fields.
        JsonObject copy = request.deepCopy();
        copy.addProperty("id", id);
        return copy.toString();
    }

    /** Records what the client reports; onError is left to ResultCallback's default. */
    private static class Outcome implements ResultCallback<String> {
        String success;
        String failure;

        @Override public void onSuccess(String result) { success = result; }
        @Override public void onCustomFailure(String error) { failure = error; }

        /**
         * True once either callback has stored a non-null value.
         */
        boolean done() { return success != null || failure != null; }
    }

    /**
     * Polls up to 500 times, 10 ms apart, about five seconds in all. Each round idles the main
     * looper so that callbacks posted to the main thread run. On timeout it returns quietly and
     * the assertions that follow fail.
     */
    private static void await(Outcome outcome) throws InterruptedException {
        for (int i = 0; i < 500 && !outcome.done(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void caregiverAddedSmsIsSentWithTheSessionToken() throws Exception {
        status = 200;
        Outcome outcome = new Outcome();
        elioClient.getClient().requestUrl("+15550001", outcome);
        await(outcome);

        assertEquals("m-1", outcome.success);
        // Exactly one request was sent, and it carried the SessionStore token unchanged.
        assertEquals(List.of("Bearer session"), authorizations);
        JsonObject request = posted.get(0);
        // The user's id 7 is sent as the string sourceId.
        assertEquals("7", request.get("sourceId").getAsString());
        assertEquals("+15550001", request.getAsJsonArray("recipients").get(0).getAsJsonObject()
                .get("phoneNumber").getAsString());
    }

    @Test
    public void providerErrorReachesTheCallerAsAFailure() throws Exception {
        status = 500;
        Outcome outcome = new Outcome();
        elioClient.getClient().requestUrl("+15550001", outcome);
        await(outcome);

        assertNull(outcome.success);
        assertTrue(outcome.failure != null && !outcome.failure.isEmpty());
    }
}
