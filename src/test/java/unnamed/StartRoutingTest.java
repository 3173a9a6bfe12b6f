package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.embrace.api.ErrorCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The stored values StartActivity routes on: the intro on a first run only, and logout
 * on an invalid token.
 */
@RunWith(RobolectricTestRunner.class)
// AlertApplication is not in the build yet (build-excludes.txt)
@Config(application = Application.class)
public class StartRoutingTest {

    @Test
    public void introOnFirstRunNotAfterItAndAgainAfterUpgradeOfSignedInUser() {
        UserPreferences prefs = UserPreferences.createInstance(RuntimeEnvironment.getApplication());
        // first run: no build stored, so StartActivity treats it as an upgrade; no user yet
        assertTrue(prefs.getLatestBuild() < 18102515);
        prefs.updateIntroState(0, false);
        assertTrue(prefs.isStartIntro());

        // IntroActivity's start button, then StartActivity again
        prefs.setStartIntro(false);
        prefs.setLatestBuild(18102515);
        prefs.updateIntroState(0, false);
        assertFalse(UserPreferences.createInstance(RuntimeEnvironment.getApplication()).isStartIntro());

        // a later upgrade with user 42 signed in resets it
        prefs.updateIntroState(42, true);
        prefs.updateIntroState(42, false);
        assertTrue(prefs.isStartIntro());
    }

    @Test
    public void onlyATokenErrorLogsOutAndAMissingBodyDoesNot() {
        ErrorResponse error = new ErrorResponse();
        error.setErrorCode(ErrorCodes.TOKEN_INVALID);
        assertTrue(ErrorResponses.isInvalidToken(error));
        error.setErrorCode(ErrorCodes.NOT_FOUND);
        assertFalse(ErrorResponses.isInvalidToken(error));
        // ClinicalTrialApi hands null to onError when no body could be read
        assertFalse(ErrorResponses.isInvalidToken(null));
    }
}
