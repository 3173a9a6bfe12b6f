/*
 * Drives the signed-in app under the StartExample.Host runner. SignedIn creates accounts, signs in
 * and sets each account's subscription on the backend, and Robolectric builds the activities and
 * services whose results are checked. The plan screen and plan dialog follow what the backend
 * reports, and the free-tier status fragment opens the premium page and the companion store page.
 * KeepAliveService starts ManageSubsService to refresh the plan, and the survey screen builds its
 * link from the user. A refresh publishes a sticky SubscriptionStateHolder on the default
 * EventBus; tests remove it before a refresh so that waiting for it sees only the new one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrorix.embrace.alert.AlertApplication;
import com.obrorix.embrace.alert.SignedIn;
import com.obrorix.embrace.alert.StartExample;
import com.obrorix.embrace.alert.service.KeepAliveService;
import com.obrorix.embrace.alert.service.ManageSubsService;
import com.obrorix.embrace.alert.ui.activity.BetaRecruitingActivity;
import com.obrorix.embrace.alert.ui.activity.MainActivity;
import com.obrorix.embrace.alert.ui.activity.PlanActivity;
import com.obrorix.embrace.alert.ui.activity.PremiumActivity;
import com.obrorix.embrace.alert.ui.fragment.PlanFragment;
import com.obrorix.embrace.alert.viewmodel.PlanViewModel;
import com.obrorix.lib.datamodel.subscription.SubscriptionState;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The plan screen, the premium prompt, a plan change shown on the home screen,
 * the refresh at the service's start, the companion app, the survey. Plans are set only
 * through the backend stand-in; an account is unpaid until then.
 */
@RunWith(StartExample.Host.class)
public class PlanJobsTest {

    @Test
    public void planScreenShowsTheBackendSubscription() throws Exception {
        String email = "plan-job@example.com";
        SignedIn.account(email);
        SignedIn.as(email);
        // With no subscription set, the plan screen shows "None" and no features.
        PlanViewModel unpaid = plan(Robolectric.buildActivity(PlanActivity.class).setup().get());
        assertEquals("None", unpaid.getPlanName().get());
        assertTrue(unpaid.getFeatures().isEmpty());

        // The arguments after the email are the status, the plan number and the subscriptions. The
        // test expects "trialing" with plan 3 to read "Plan 3 - Free Trial", and "seizure:alert"
        // to give two feature names.
        SignedIn.backend().setSubscription(email, "trialing", 3, "seizure:alert");
        SignedIn.as(email);
        PlanActivity activity = Robolectric.buildActivity(PlanActivity.class).setup().get();
        PlanViewModel paid = plan(activity);
        assertEquals("Plan 3 - Free Trial", paid.getPlanName().get());
        assertEquals(Arrays.asList("Unlimited Caregivers", "Seizure Reports"), paid.getFeatures());

        // The manage button starts an activity whose data is the account page URL.
        paid.onManageClick();
        assertEquals(EmbraceUrls.accountUrl, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void premiumPromptOfTheFreeStatusOpensTheSubscriptionsPage() throws Exception {
        WatchDogFreeTierFragment status = freeStatus("premium-job@example.com");
        // The cancel button of the free-tier status starts PremiumActivity. That same intent
        // builds the activity below, so it gets whatever extras the app sent.
        status.viewModel.onCancelClick(null);
        Intent prompt = shadowOf(status.getActivity()).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), prompt.getComponent().getClassName());

        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, prompt).setup().get();
        premium.findViewById(R.id.btn_to_next).performClick();
        assertEquals(EmbraceUrls.subscriptionsUrl, shadowOf(premium).getNextStartedActivity().getDataString());
    }

    @Test
    public void companionLinkOpensItsStorePage() throws Exception {
        WatchDogFreeTierFragment status = freeStatus("companion-job@example.com");
        status.viewModel.onSettingsClick(null);
        Intent store = shadowOf(status.getActivity()).getNextStartedActivity();
        assertEquals("market://details?id=com.obrorix.embrace.mate", store.getDataString());
        // The store intent must also carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aNewPlanFromTheRefreshShowsThePlanDialog() throws Exception {
        String email = "plan-change@example.com";
        SignedIn.account(email);
        signIn(email);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no plan yet, the refresh still publishes a state, and no dialog opens.
        refresh();
        SignedIn.idleUntil(() -> EventBus.getDefault().getStickyEvent(SubscriptionStateHolder.class) != null);
        assertTrue(openDialog() == null);

        // The account turns active on plan 3 and signs in again before the second refresh; only
        // this change brings up the plan dialog.
        SignedIn.backend().setSubscription(email, "active", 3, "seizure:alert");
        signIn(email);
        EventBus.getDefault().removeStickyEvent(SubscriptionStateHolder.class);
        refresh();
        SignedIn.idleUntil(() -> openDialog() != null);
        assertTrue(texts(openDialog().getWindow().getDecorView()).contains(main.getString(R.string.rate_plan_premium_title)));
        // the dialog cannot be cancelled: its one button is labelled
        assertEquals(main.getString(R.string.ok), ((TextView) openDialog().findViewById(R.id.dialog_confirm)).getText().toString());
    }

    @Test
    public void keepAliveServiceRefreshesThePlanAtItsStart() throws Exception {
        String email = "plan-refresh@example.com";
        SignedIn.account(email);
        SignedIn.backend().setSubscription(email, "payment-issue", 2, "seizure:alert", "caregiver:active:3");
        signIn(email);
        Application app = RuntimeEnvironment.getApplication();
        // Creating KeepAliveService should start ManageSubsService. The loop drains started
        // services until it finds that one, and leaves started null if the queue runs out first.
        ServiceController<KeepAliveService> keepAlive = Robolectric.buildService(KeepAliveService.class).create();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null
                && !ManageSubsService.class.getName().equals(started.getComponent().getClassName())) { }
        assertTrue(started != null);

        EventBus.getDefault().removeStickyEvent(SubscriptionStateHolder.class);
        // The service runs with the intent KeepAliveService sent, with flags 0 and start id 1.
        Robolectric.buildService(ManageSubsService.class, started).create().startCommand(0, 1);
        SignedIn.idleUntil(() -> EventBus.getDefault().getStickyEvent(SubscriptionStateHolder.class) != null);
        SubscriptionState state = EventBus.getDefault().getStickyEvent(SubscriptionStateHolder.class).getSubscriptionState();
        // The published state carries the plan, status and subscriptions set on the backend for
        // this account.
        assertEquals(2, state.getPlan());
        assertEquals("payment-issue", state.getStatus());
        assertTrue(state.getSubscriptions().contains("caregiver:active:3"));
        // Destroys the service created above once the check is done.
        keepAlive.destroy();
    }

    @Test
    public void surveyOpensWithTheUserAndCarrier() throws Exception {
        String email = "survey-job@example.com";
        SignedIn.account(email);
        long userId = SignedIn.as(email).getId();
        BetaRecruitingActivity survey = Robolectric.buildActivity(BetaRecruitingActivity.class).setup().get();
        assertEquals(survey.getString(R.string.label_survey_title), ((TextView) survey.findViewById(R.id.title)).getText().toString());
        survey.findViewById(R.id.btn_to_next).performClick();
        String link = shadowOf(survey).getNextStartedActivity().getDataString();
        // The link must start with the user's id followed by a carrier_name parameter; the link
        // itself is the failure message.
        assertTrue(link, link.startsWith("https://survey.example/to/FORM_ID?user_id=" + userId + "&carrier_name="));
        // Opening the link also finishes the survey screen.
        assertTrue(survey.isFinishing());
    }

    private static PlanViewModel plan(PlanActivity activity) throws InterruptedException {
        // The plan screen adds PlanFragment under that tag. The helper waits until the fragment is
        // resumed before handing out its view model.
        PlanFragment fragment = (PlanFragment) activity.getSupportFragmentManager().findFragmentByTag("PlanFragment");
        SignedIn.idleUntil(fragment::isResumed);
        return fragment.viewModel;
    }

    private static WatchDogFreeTierFragment freeStatus(String email) throws Exception {
        SignedIn.account(email);
        SignedIn.as(email);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the home screen's base fragment is the free-tier status.
        SignedIn.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_base) instanceof WatchDogFreeTierFragment);
        // Drains every activity the home screen started, so the next getNextStartedActivity
        // returns only what the tested click starts.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        return (WatchDogFreeTierFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_base);
    }

    /** Signs in and has the app's token holder read the new token, as the login screen does. */
    private static void signIn(String email) throws Exception {
        SignedIn.as(email);
        ((AlertApplication) RuntimeEnvironment.getApplication()).tokenManager.loadToken();
    }

    /** The background refresh, as the app starts it. */
    private static void refresh() {
        // Each call builds and creates a new ManageSubsService before starting it.
        Robolectric.buildService(ManageSubsService.class).create().startCommand(0, 1);
    }

    private static Dialog openDialog() {
        // Idles the main looper first so that a dialog posted there is shown. It returns the
        // latest dialog only while that dialog is showing, and null otherwise.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /**
     * Collects the text of every TextView in the tree, depth first, one per line. Buttons count
     * too, being TextViews.
     */
    private static String texts(View v) {
        StringBuilder s = new StringBuilder();
        if (v instanceof TextView) s.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }
}
