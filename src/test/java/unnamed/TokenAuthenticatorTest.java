/*
 * Drives the API client's 401 handling against a local HttpServer. /v3/users/7 answers 200 only to
 * the header "Bearer new", and /v3/accessToken either issues new tokens or refuses, as each test's
 * flags choose. setUp resets EmbraceApi's static instance by reflection and builds a fresh service
 * per test, with an interceptor that tags requests made on the test thread. The tests check how
 * many refreshes were sent, with which header, and what SessionStore holds afterwards. Separately,
 * TokenManager is checked on roles, scopes and caregiver counts read from a token's PAYLOAD claim.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obrorix.lib.datamodel.response.UserResponse;
import com.obrorix.lib.embrace.api.EmbraceApi;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Response;

/**
 * The API session: a 401 refreshes the access token once and retries, a rejected refresh signs
 * out, and the roles and scopes in the stored token decide what the user may use.
 */
@RunWith(RobolectricTestRunner.class)
// AlertApplication is not in the build yet (build-excludes.txt)
@Config(application = Application.class)
public class TokenAuthenticatorTest {

    private HttpServer server;
    private EmbraceApiInterface api;
    /**
     * JUnit builds a new test object for each test method, so both flags start false and each test
     * sets only the ones it needs.
     */
    private boolean refreshAccepted;
    private boolean newTokenRejected;
    /**
     * Authorization headers of the refresh requests tagged by the interceptor, in arrival order;
     * tests assert both the count and the exact value sent.
     */
    private final List<String> refreshAuthorizations = new ArrayList<>();
    /**
     * Header the interceptor adds only on the test thread; the refresh handler counts a request
     * only when it is present.
     */
    private static final String TEST_THREAD = "X-Test-Thread";

    @Before
    public void setUp() throws Exception {
        SessionStore.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port; the real one is read back from getAddress when
        // the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v3/users/7", exchange -> {
            // Only the exact refreshed token passes, and newTokenRejected makes even that answer
            // 401, to see whether a failed retry triggers another refresh.
            if (!newTokenRejected && "Bearer new".equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                reply(exchange, 200, "{\"payload\":{\"id\":7,\"firstName\":\"Ann\"}}");
            } else {
                reply(exchange, 401, "{\"errorCode\":1001,\"statusText\":\"token expired\"}");
            }
        });
        server.createContext("/v3/accessToken", exchange -> {
            // a call another test left running on a background thread refreshes through this
            // server too; only the refreshes made on the test's own thread are counted
            if (exchange.getRequestHeaders().containsKey(TEST_THREAD)) {
                refreshAuthorizations.add(exchange.getRequestHeaders().getFirst("Authorization"));
            }
            // Refused unless the test set refreshAccepted; the accepted reply carries the bare
            // tokens "new" and "r2".
            if (refreshAccepted) {
                reply(exchange, 200, "{\"payload\":{\"accessToken\":\"new\",\"refreshToken\":\"r2\"}}");
            } else {
                reply(exchange, 401, "{\"errorCode\":1002,\"statusText\":\"refresh token expired\"}");
            }
        });
        // Any other path gets a 404 with an empty JSON object.
        server.createContext("/", exchange -> reply(exchange, 404, "{}"));
        server.start();

        // EmbraceApi keeps the first service it builds; each test points a new one at its server
        Field instance = EmbraceApi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the first argument of set is ignored and null is written into
        // it.
        instance.set(null, null);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Captured here because the interceptor lambda runs on whatever thread executes a call;
        // comparing against it is what limits the TEST_THREAD header to this thread's requests.
        Thread testThread = Thread.currentThread();
        api = EmbraceApi.createService(new Configuration.Builder(url, url, false)
                .withApp("Alert", "3.6.5", 18102515, "14").build(),
                chain -> chain.proceed(Thread.currentThread() != testThread ? chain.request()
                        : chain.request().newBuilder().header(TEST_THREAD, "1").build()));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The status is sent with the UTF-8 byte length, not the character count, and closing the body
     * stream ends the exchange.
     */
    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() throws Exception {
        refreshAccepted = true;
        SessionStore.getInstance().setJwtToken("Bearer old");
        SessionStore.getInstance().setRefreshToken("Bearer r1");

        // The first request with "Bearer old" gets 401, one refresh sends the stored refresh
        // token, and the retry with "Bearer new" gets 200.
        Response<UserResponse> response = api.getUserSync("Bearer old", 7).execute();

        assertEquals(200, response.code());
        assertEquals(7, response.body().getPayload().getId());
        assertEquals(List.of("Bearer r1"), refreshAuthorizations);
        // The server returned "new" and "r2", and SessionStore holds them as "Bearer new" and
        // "Bearer r2".
        assertEquals("Bearer new", SessionStore.getInstance().getJwtToken());
        assertEquals("Bearer r2", SessionStore.getInstance().getRefreshToken());
    }

    @Test
    public void aCallStillRejectedAfterTheRefreshIsNotRefreshedAgain() throws Exception {
        refreshAccepted = true;
        newTokenRejected = true;
        SessionStore.getInstance().setJwtToken("Bearer old");
        SessionStore.getInstance().setRefreshToken("Bearer r1");

        assertEquals(401, api.getUserSync("Bearer old", 7).execute().code());
        // The retry with the new token still gets 401, yet only one refresh is recorded, so the
        // client does not loop.
        assertEquals(List.of("Bearer r1"), refreshAuthorizations);
    }

    @Test
    public void rejectedRefreshClearsTheSession() throws Exception {
        refreshAccepted = false;
        SessionStore.getInstance().setJwtToken("Bearer old");
        SessionStore.getInstance().setRefreshToken("Bearer r1");

        assertEquals(401, api.getUserSync("Bearer old", 7).execute().code());
        assertEquals(1, refreshAuthorizations.size());
        // A refused refresh leaves both tokens null in SessionStore.
        assertNull(SessionStore.getInstance().getJwtToken());
        assertNull(SessionStore.getInstance().getRefreshToken());

        // without a refresh token nothing is tried
        assertEquals(401, api.getUserSync("Bearer old", 7).execute().code());
        // Still one: with no refresh token stored, the second 401 sent no refresh request.
        assertEquals(1, refreshAuthorizations.size());
    }

    /**
     * Builds "Bearer " plus three dot-separated parts, with a Base64 header, Base64 claims and a
     * fixed last part; only the claims differ between cases.
     */
    private static String jwt(String claims) {
        Base64.Encoder encoder = Base64.getEncoder();
        return "Bearer " + encoder.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".c2ln";
    }

    @Test
    public void rolesAndScopesComeFromTheStoredToken() {
        SessionStore.getInstance().setJwtToken(jwt("{\"PAYLOAD\":{\"roles\":[\"alert-eap-2\"],"
                + "\"scopes.v1\":[\"seizure:alert\",\"caregiver:active:3\"]}}"));
        // The first checks come with no loadToken call, so the token stored at construction is
        // used; after each later setJwtToken the test calls loadToken.
        TokenManager tokenManager = new TokenManager(api);
        assertTrue(tokenManager.hasAlertAccess());
        assertTrue(tokenManager.hasPermission(com.obrorix.lib.datamodel.subscription.Subscriptions.SCOPE_SEIZURE_ALERT));
        // The 3 is the number at the end of the scope caregiver:active:3.
        assertEquals(3, tokenManager.countCaregivers());

        // a negative count means unlimited caregivers
        SessionStore.getInstance().setJwtToken(jwt("{\"PAYLOAD\":{\"scopes.v1\":[\"caregiver:active:-1\"]}}"));
        tokenManager.loadToken();
        // Here -1 comes back as 100, and with no roles claim there is no alert access.
        assertEquals(100, tokenManager.countCaregivers());
        assertFalse(tokenManager.hasAlertAccess());

        // claims outside PAYLOAD grant nothing
        SessionStore.getInstance().setJwtToken(jwt("{\"roles\":[\"alert-eap-1\"],\"scopes.v1\":[\"seizure:alert\"]}"));
        tokenManager.loadToken();
        assertFalse(tokenManager.hasAlertAccess());
        assertFalse(tokenManager.hasPermission(com.obrorix.lib.datamodel.subscription.Subscriptions.SCOPE_SEIZURE_ALERT));
        // 0 is the count when no caregiver scope is read.
        assertEquals(0, tokenManager.countCaregivers());
    }
}
