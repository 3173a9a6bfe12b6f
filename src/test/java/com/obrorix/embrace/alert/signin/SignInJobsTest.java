/*
 * Covers the sign-in side of the app under Robolectric. It drives StartActivity, the login and
 * agreement fragments and their view models. Outcomes are read from the session store, user
 * preferences, dialogs and the activities the application starts. Helpers set up state first:
 * returning adds a user with a password and country, signs in and marks the intro as seen.
 * signAllAgreements signs every agreement on the server. loginScreen walks from the welcome
 * fragment to the login fragment. Asynchronous work is awaited through next and
 * SignedIn.idleUntil. Dialog contents are compared as text gathered from every TextView in the
 * latest dialog.
 */
package com.obrorix.embrace.alert.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import com.google.gson.JsonObject;
import com.obrorix.embrace.alert.AlertApplication;
import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.SignedIn;
import com.obrorix.embrace.alert.StartExample;
import com.obrorix.embrace.alert.ui.activity.AgreementActivity;
import com.obrorix.embrace.alert.ui.activity.IntroActivity;
import com.obrorix.embrace.alert.service.KeepAliveService;
import com.obrorix.embrace.alert.ui.activity.MainActivity;
import com.obrorix.embrace.alert.ui.activity.PairingActivity;
import com.obrorix.embrace.alert.ui.activity.StartActivity;
import com.obrorix.embrace.alert.ui.activity.WelcomeActivity;
import com.obrorix.embrace.alert.ui.fragment.AgreementFragment;
import com.obrorix.embrace.alert.ui.fragment.LoginFragment;
import com.obrorix.embrace.alert.viewmodel.LoginViewModel;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.UserAgreement;
import com.obrorix.lib.datamodel.request.UserAgreementRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SessionStore;
import unnamed.UserPreferences;
import unnamed.UserPreferencesHelper;
import unnamed.WelcomeFragment;

/**
 * Start routing, intro, sign-in, password reset, agreements, clinical-trial
 * consent, log out and token refresh, through the app's screens against the backend stand-in.
 */
@RunWith(StartExample.Host.class)
public class SignInJobsTest {

    /**
     * Every test reads started activities and services from this application's shadow.
     */
    private static AlertApplication app() {
        return (AlertApplication) RuntimeEnvironment.getApplication();
    }

    /** The next activity the app starts, once its background work has asked for one. */
    private static Intent next() throws InterruptedException {
        // Waiting with peek consumes nothing; the get then dequeues, so successive calls return
        // started activities in order.
        SignedIn.idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    private static String dialogText() {
        // Gives an empty string when no dialog exists or it is hidden, so contains checks inside
        // idleUntil keep waiting instead of throwing.
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder s = new StringBuilder();
        if (d != null && d.isShowing()) texts(d.getWindow().getDecorView(), s);
        return s.toString();
    }

    /**
     * Depth-first walk appending each TextView's text and a newline. Buttons are TextViews too, so
     * their labels are included.
     */
    private static void texts(View v, StringBuilder s) {
        if (v instanceof TextView) s.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), s);
        }
    }

    private static void tapInDialog(int id) throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // The condition is already true, so the call returns at its first check.
        SignedIn.idleUntil(() -> true);
    }

    /** A signed-in user who has been through the intro of this version. */
    private static User returning(String email, String country) throws Exception {
        JsonObject spec = new JsonObject();
        spec.addProperty("email", email);
        spec.addProperty("password", SignedIn.PASSWORD);
        spec.addProperty("firstName", "Sign");
        // The country decides the clinical-trial question: the GB users here are never asked, the
        // US users are.
        spec.addProperty("country", country);
        SignedIn.backend().addUser(spec);
        User user = SignedIn.as(email);
        // as the login screen's view model does
        app().tokenManager.loadToken();
        UserPreferences.getInstance().setLatestBuild(18102515);
        UserPreferences.getInstance().setStartIntro(false);
        return user;
    }

    /** Signs every agreement on the server and drops the stored list, so the start reloads it. */
    private static void signAllAgreements(User user) {
        String token = app().tokenManager.getToken();
        for (UserAgreement agreement : user.getAgreements()) {
            // blockingFirst waits for each post, so every agreement is signed on the server before
            // the stored user is changed.
            app().embraceApiInterface.postUserAgreements(token, user.getId(), new UserAgreementRequest(agreement.getId())).blockingFirst();
        }
        User stored = SessionStore.getInstance().getUser();
        stored.setAgreements(null);
        // The edited user is written back with setUser so the store holds the cleared list.
        SessionStore.getInstance().setUser(stored);
    }

    private static LoginFragment loginScreen() throws InterruptedException {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The login button is tapped only once the welcome fragment is in the container; the
        // returned fragment is then whatever replaced it.
        SignedIn.idleUntil(() -> start.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WelcomeFragment);
        start.findViewById(R.id.login_button).performClick();
        SignedIn.idleUntil(() -> start.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment);
        return (LoginFragment) start.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void returningUserGoesToTheFirstUnsignedAgreementThenToMain() throws Exception {
        User user = returning("j1@example.com", "GB");
        // A first start with nothing signed routes to the first agreement; its id travels in
        // AGREEMENT_ID, which reads as 0 if it is absent.
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent agreement = next();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(user.getAgreements().get(0).getId(), agreement.getLongExtra("AGREEMENT_ID", 0));

        // all signed, onboarding done: the main screen
        signAllAgreements(user);
        // Location sharing is switched off before this second start, and the route then ends on
        // MainActivity.
        UserPreferencesHelper.setLocationSharingEnabled(false);
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // The start reloaded the agreements, and all of them now read as signed.
        assertTrue(SessionStore.getInstance().getUser().getAgreements().stream().allMatch(UserAgreement::isSigned));
    }

    @Test
    public void introStartEndsTheIntroAndOpensTheStartScreen() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // the page dots leave the pager its room
        SignedIn.idleUntil(() -> intro.findViewById(R.id.container).getHeight() > intro.findViewById(R.id.indicator_view).getHeight());
        ((ViewPager) intro.findViewById(R.id.container)).setCurrentItem(3, false);
        // Page 3 carries the start button, which exists only after that page's view is created.
        SignedIn.idleUntil(() -> intro.findViewById(R.id.btn_intro_start) != null);
        intro.findViewById(R.id.btn_intro_start).performClick();

        // Starting clears the intro flag and replaces the intro with StartActivity.
        assertFalse(UserPreferences.getInstance().isStartIntro());
        assertTrue(intro.isFinishing());
        assertEquals(StartActivity.class.getName(), next().getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With the intro done, the start screen shows the welcome fragment.
        SignedIn.idleUntil(() -> start.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WelcomeFragment);
    }

    @Test
    public void signInShowsTheAppsMessagesThenStoresTheSession() throws Exception {
        SignedIn.account("j3@example.com");
        UserPreferences.getInstance().setStartIntro(false);
        LoginFragment screen = loginScreen();
        LoginViewModel login = screen.loginViewModel;
        // the password field masks what is typed
        assertTrue(((TextView) ((ViewGroup) screen.getView()).getChildAt(1)).getTransformationMethod() instanceof PasswordTransformationMethod);

        // Each invalid input gives its own message: no email, then a malformed address, then a
        // too-short password. A wrong password is rejected only after the request completes.
        login.login(null);
        // The collected dialog text is the failure message, so a mismatch shows what the dialog
        // actually said.
        assertTrue(dialogText(), dialogText().contains(app().getString(R.string.error_no_email)));
        login.email.set("j3@example");
        login.password.set("long-enough");
        login.login(null);
        assertTrue(dialogText().contains(app().getString(R.string.error_invalid_email)));
        login.email.set("j3@example.com");
        login.password.set("short");
        login.login(null);
        assertTrue(dialogText().contains(app().getString(R.string.error_psw_length)));
        login.password.set("wrong-password");
        login.login(null);
        // A wrong password needs the round trip, hence waiting; the session stays empty
        // afterwards.
        SignedIn.idleUntil(() -> dialogText().contains(app().getString(R.string.error_unpaired_device)));
        assertNull(SessionStore.getInstance().getUser());

        login.password.set(SignedIn.PASSWORD);
        login.login(null);
        // A correct sign-in stores the user, a token, two unsigned agreements and a current
        // customer, then opens the first agreement.
        assertEquals(AgreementActivity.class.getName(), next().getComponent().getClassName());
        User user = SessionStore.getInstance().getUser();
        assertEquals("j3@example.com", user.getEmail());
        assertNotNull(SessionStore.getInstance().getJwtToken());
        assertEquals(2, user.getAgreements().size());
        assertNotNull(user.getCurrentCustomer());
        // not a US user: no clinical-trial question
        assertTrue(user.hasClinicalTrialAgreement());
    }

    @Test
    public void passwordResetConfirmsOrNamesAnUnknownEmail() throws Exception {
        SignedIn.account("j4@example.com");
        UserPreferences.getInstance().setStartIntro(false);
        LoginViewModel login = loginScreen().loginViewModel;

        login.email.set("j4@example.com");
        login.resetPassword(null);
        // A known email gets a confirmation formatted with that address; an unknown one gets the
        // wrong-user error.
        SignedIn.idleUntil(() -> dialogText().contains(app().getString(R.string.msg_login_invalid, "j4@example.com")));

        login.email.set("nobody-j4@example.com");
        login.resetPassword(null);
        SignedIn.idleUntil(() -> dialogText().contains(app().getString(R.string.error_login_wrong_user)));
    }

    private static AgreementFragment agreementScreen(UserAgreement agreement) {
        // The agreement screen needs the id, URL and title extras; its first fragment is the
        // AgreementFragment.
        Intent intent = new Intent(app(), AgreementActivity.class)
                .putExtra("AGREEMENT_ID", agreement.getId())
                .putExtra("AGREEMENT_URL", agreement.getUrl())
                .putExtra("AGREEMENT_TITLE", agreement.getName());
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        return (AgreementFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void acceptPostsTheAgreementAndGoesBackToTheStart() throws Exception {
        User user = returning("j5@example.com", "GB");
        AgreementFragment screen = agreementScreen(user.getAgreements().get(0));

        // Accepting signs only the shown agreement: the first is stored signed, the second still
        // unsigned.
        screen.viewModel.postAgreements(null);
        assertEquals(StartActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(screen.getActivity().isFinishing());
        List<UserAgreement> stored = SessionStore.getInstance().getUser().getAgreements();
        assertTrue(stored.get(0).isSigned());
        assertFalse(stored.get(1).isSigned());
    }

    @Test
    public void declineAsksAgainAndOnlyTryAgainAcceptsIt() throws Exception {
        User user = returning("j6@example.com", "GB");
        AgreementFragment screen = agreementScreen(user.getAgreements().get(0));

        // Declining asks again through a dialog rather than leaving.
        screen.viewModel.dismiss(null);
        assertTrue(dialogText().contains(app().getString(R.string.AL_ErrorEULAAcceptanceMessage)));
        tapInDialog(R.id.dialog_confirm); // Not now
        // Not now leaves the screen open and starts nothing.
        assertFalse(screen.getActivity().isFinishing());
        assertNull(shadowOf(app()).peekNextStartedActivity());

        screen.viewModel.dismiss(null);
        tapInDialog(R.id.btn_yes); // Try again
        // Try again signs the agreement and returns to the start, like an accept.
        assertEquals(StartActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(SessionStore.getInstance().getUser().getAgreements().get(0).isSigned());
    }

    @Test
    public void consentAtTheStartPostsItAndSetsTheFlags() throws Exception {
        User user = returning("j7@example.com", "US");
        signAllAgreements(user);
        // A US user with every agreement signed still lacks the clinical-trial consent, so the
        // start asks for it.
        assertFalse(SessionStore.getInstance().getUser().hasClinicalTrialAgreement());
        Robolectric.buildActivity(StartActivity.class).setup();
        SignedIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_btn_later) != null);

        // Each tap acts on the latest dialog the previous tap left, so the order of these ids is
        // fixed.
        tapInDialog(R.id.dialog_update_btn_later);
        tapInDialog(R.id.dialog_trial_btn_cancel); // back to the update dialog
        tapInDialog(R.id.dialog_update_btn_skip);
        tapInDialog(R.id.dialog_trial_btn_ok);
        // After the consent the start goes on to the welcome checklist, with the consent and the
        // decline both set.
        assertEquals(WelcomeActivity.class.getName(), next().getComponent().getClassName());
        User stored = SessionStore.getInstance().getUser();
        assertTrue(stored.hasClinicalTrialAgreement());
        assertTrue(stored.getClinicalTrialDeclined());
        // the server has it
        assertNotNull(app().embraceApiInterface.getClinicalTrialAgreement(app().tokenManager.getToken(), user.getId()).blockingFirst().getPayload());
    }

    @Test
    public void consentAtSignInPostsItAndOpensTheStart() throws Exception {
        User user = returning("j7-login@example.com", "US");
        signAllAgreements(user);
        // Clearing the session makes the consent come from the login flow instead of the start
        // screen.
        SessionStore.getInstance().clear();
        LoginViewModel login = loginScreen().loginViewModel;
        login.email.set("j7-login@example.com");
        login.password.set(SignedIn.PASSWORD);
        login.login(null);
        SignedIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnDecline) != null);

        // Decline, go back, cancel and submit follow the dialogs in the order they appear; submit
        // posts the declined consent and opens the start.
        tapInDialog(R.id.btnDecline);
        tapInDialog(R.id.btn_go_back);
        tapInDialog(R.id.btnCancel);
        tapInDialog(R.id.btn_submit);
        assertEquals(StartActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(SessionStore.getInstance().getUser().getClinicalTrialDeclined());
        assertNotNull(app().embraceApiInterface.getClinicalTrialAgreement(app().tokenManager.getToken(), user.getId()).blockingFirst().getPayload());
    }

    @Test
    public void anInvalidSessionAtTheStartLogsOutToTheStartScreen() throws Exception {
        returning("j8@example.com", "GB");
        User stored = SessionStore.getInstance().getUser();
        stored.setAgreements(null);
        SessionStore.getInstance().setUser(stored);
        // Both tokens are unusable, so the start's agreement reload fails and the refresh fails
        // too; loadToken makes the token manager use them.
        SessionStore.getInstance().setJwtToken("Bearer not.a.token");
        SessionStore.getInstance().setRefreshToken("Bearer not.a.token");
        app().tokenManager.loadToken();

        Robolectric.buildActivity(StartActivity.class).setup();
        Intent restart = next();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        // The restart carries FLAG_ACTIVITY_CLEAR_TASK, so the start screen replaces the whole
        // task.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(SessionStore.getInstance().getUser());
        // the failed refresh dropped the tokens; the intro stays done
        assertNull(SessionStore.getInstance().getRefreshToken());
        assertFalse(UserPreferences.getInstance().isStartIntro());
        // Logging out also stops the keep-alive service.
        assertEquals(KeepAliveService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void leavingThePairingStepOfTheOnboardingLogsOut() throws Exception {
        returning("j8-pairing@example.com", "GB");
        PairingActivity pairing = Robolectric.buildActivity(PairingActivity.class,
                new Intent(app(), PairingActivity.class).putExtra("welcome", "PAIRING")).setup().get();
        // Back on the pairing step offers a log-out dialog instead of leaving the screen.
        pairing.onBackPressed();
        tapInDialog(R.id.btn_yes); // Log out

        assertEquals(StartActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(pairing.isFinishing());
        assertNull(SessionStore.getInstance().getUser());
        // Log out drops the token along with the user.
        assertNull(SessionStore.getInstance().getJwtToken());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheCallRetried() throws Exception {
        // only the sign-in's token expires at once; the refreshed one lasts for the retried call
        SignedIn.backend().setAccessTokenLifetimeSeconds(1);
        User user;
        try {
            user = returning("j9@example.com", "GB");
        } finally {
            // Restored in finally, so a failure while signing in does not leave the one-second
            // lifetime set for the later calls.
            SignedIn.backend().setAccessTokenLifetimeSeconds(3600);
        }
        String expired = SessionStore.getInstance().getJwtToken();
        String refresh = SessionStore.getInstance().getRefreshToken();
        User stored = SessionStore.getInstance().getUser();
        stored.setAgreements(null);
        SessionStore.getInstance().setUser(stored);
        // Sleeping 2.1 s against a 1 s lifetime makes the stored access token expired, with 1.1 s
        // of margin.
        Thread.sleep(2100);

        // the start reloads the agreements with the expired token
        Robolectric.buildActivity(StartActivity.class).setup();
        // The reload succeeds after a refresh: both tokens change while the user id stays the
        // same.
        assertEquals(AgreementActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(2, SessionStore.getInstance().getUser().getAgreements().size());
        assertNotEquals(expired, SessionStore.getInstance().getJwtToken());
        assertNotEquals(refresh, SessionStore.getInstance().getRefreshToken());
        assertEquals(user.getId(), SessionStore.getInstance().getUserId());
    }
}
