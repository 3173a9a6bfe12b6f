package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.obrorix.lib.datamodel.Caregiver;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.request.LoginRequest;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.datamodel.response.LoginResponse;
import com.obrorix.lib.embrace.api.EmbraceApi;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.retrofit.RetrofitException;

import java.lang.reflect.Field;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.HttpException;
import standin.StandInServers;

/**
 * The app's API client against the backend stand-in: signing in, reading and writing the account,
 * the unpaid default, and the refused sign-in the login screen maps to its own message.
 */
@RunWith(RobolectricTestRunner.class)
// AlertApplication is not in the build yet (build-excludes.txt)
@Config(application = Application.class)
public class BackendApiTest {

    private StandInServers servers;
    private EmbraceApiInterface api;

    @Before
    public void setUp() throws Exception {
        servers = StandInServers.start();
        // EmbraceApi keeps the first service it builds
        Field instance = EmbraceApi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the URL AppModule reads from the same property once it is in the build
        api = EmbraceApi.createService(new Configuration.Builder(System.getProperty(StandInServers.API_URL),
                "https://portal.app.example", false).withApp("Alert", "3.6.5", 18102515, "14").build());
    }

    @Test
    public void signInReadWriteAndRefusedPassword() throws Exception {
        // an account of its own: the servers keep running for the tests after this one
        JsonObject account = new JsonObject();
        account.addProperty("email", "backend-api@example.com");
        account.addProperty("password", "backend-password");
        servers.backend.addUser(account);
        try {
            api.postLogin(new LoginRequest("backend-api@example.com", "not-the-password")).blockingFirst();
            fail("wrong password accepted");
        } catch (HttpException e) {
            ErrorResponse error = RetrofitException.fromThrowable(e).convertErrorBody(ErrorResponse.class);
            assertEquals(1006, error.getErrorCode());
        }

        LoginResponse login = api.postLogin(new LoginRequest("backend-api@example.com", "backend-password")).blockingFirst();
        assertEquals("ok", login.getStatus());
        User user = login.getPayload().getUser();
        String token = TokenUtils.toBearerHeader(login.getPayload().getToken());
        assertTrue(user.getDevices().isEmpty());

        // unpaid: no scopes in the token, no active subscription
        assertTrue(TokenUtils.getScopesFromToken(token).isEmpty());
        user.setCurrentCustomer(api.getCustomer(token, user.getId()).blockingFirst().getPayload());
        assertTrue(user.isFreeTier());

        Caregiver caregiver = new Caregiver();
        caregiver.setAlias("Ann");
        caregiver.setPhone("+441632960001");
        caregiver.setPhoneAlert(true);
        long caregiverId = api.postCaregiver(token, caregiver).blockingFirst().getPayload().getId();
        User reread = api.getUser(token, user.getId()).blockingFirst().getPayload();
        assertEquals(caregiverId, reread.getCaregivers().get(0).getId());
        assertEquals("Ann", reread.getCaregivers().get(0).getAlias());

        // a plan bought on the portal reaches the app through the refreshed token
        servers.backend.setSubscription("backend-api@example.com", "active", 3, "seizure:alert", "caregiver:active:5");
        String refreshed = api.accessTokenSync(TokenUtils.toBearerHeader(login.getPayload().getRefreshToken()), "")
                .execute().body().getPayload().getAccessToken();
        assertTrue(TokenUtils.getScopesFromToken(TokenUtils.toBearerHeader(refreshed)).contains("seizure:alert"));
    }
}
