/*
 * Checks which status-tab fragment MainActivity shows to unpaid and paid accounts, and how the
 * paid dashboard behaves. Each test signs in, builds MainActivity and waits with
 * SignedIn.idleUntil until statusTab, the fragment in fragment_base, is present or resumed, then
 * reaches views through its data binding. A Reminders subscriber on the default EventBus counts
 * ReminderScheduleEvents while the hints are tapped. tapTarget climbs from a view to an ancestor
 * with a click listener, and shows searches a view tree for a text.
 */
package com.obrorix.embrace.alert.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.SignedIn;
import com.obrorix.embrace.alert.StartExample;
import com.obrorix.embrace.alert.ui.activity.MainActivity;
import com.obrorix.lib.datamodel.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AbstractWatchDogBinding;
import unnamed.ReminderScheduleEvent;
import unnamed.UserPreferences;
import unnamed.WatchDogFragment;
import unnamed.WatchDogFreeTierBindingBase;
import unnamed.WatchDogFreeTierFragment;

/**
 * The status tab is the free-tier dashboard without a paid plan, the full one with it; the
 * full one walks a new user through its hints once, then schedules the test-alert reminder.
 */
@RunWith(StartExample.Host.class)
public class HomeDashboardTest {

    @Test
    public void statusTabFollowsThePlan() throws Exception {
        String email = "home-dashboard@example.com";
        SignedIn.account(email);
        SignedIn.as(email);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignedIn.idleUntil(() -> statusTab(main) != null);
        // Without a subscription the tab is the free-tier fragment.
        assertEquals(WatchDogFreeTierFragment.class, statusTab(main).getClass());
        // a tap on the status texts ("Tap to retry") shows the battery tips
        WatchDogFreeTierBindingBase free = DataBindingUtil.getBinding(statusTab(main).getView());
        // A click on the primary text's tap target adds a child fragment to the tab, which the
        // wait below checks.
        tapTarget(free.primaryText).performClick();
        SignedIn.idleUntil(() -> !statusTab(main).getChildFragmentManager().getFragments().isEmpty());

        // Plan 3 with seizure:alert, then a new sign-in before a second MainActivity is built, so
        // that activity starts with the plan.
        SignedIn.backend().setSubscription(email, "active", 3, "seizure:alert");
        SignedIn.as(email);
        MainActivity paid = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignedIn.idleUntil(() -> statusTab(paid) != null);
        assertEquals(WatchDogFragment.class, statusTab(paid).getClass());
    }

    @Test
    public void theFullDashboardWalksThroughItsHintsOnceThenSchedulesTheReminder() throws Exception {
        String email = "home-hints@example.com";
        SignedIn.account(email);
        SignedIn.backend().setSubscription(email, "active", 3, "seizure:alert");
        User user = SignedIn.as(email);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignedIn.idleUntil(() -> statusTab(main) instanceof WatchDogFragment && statusTab(main).isResumed());
        AbstractWatchDogBinding dashboard = DataBindingUtil.getBinding(statusTab(main).getView());
        // no caregivers yet: the banner's title is part of its tap target
        assertEquals(dashboard.containerLayout, tapTarget(dashboard.badgeText));
        Reminders reminders = new Reminders();
        // Registered before the taps, so events posted during them are counted.
        EventBus.getDefault().register(reminders);
        // Six hints in this order; each must be visible, and clicking it must hide it.
        for (View hint : new View[] {dashboard.cardPrimary, dashboard.sectionLayoutOne, dashboard.sectionLayoutTwo,
                dashboard.cardSecondary, dashboard.cardTertiary, dashboard.sectionLayoutThree}) {
            assertEquals(View.VISIBLE, hint.getVisibility());
            hint.performClick();
            assertEquals(View.GONE, hint.getVisibility());
        }
        // Exactly one reminder event after the six taps, and the onboarding flag for step 0 is
        // then set.
        assertEquals(1, reminders.posted);
        assertTrue(UserPreferences.getInstance().isOnboarded(user.getId(), 0));
    }

    /** The battery and caregivers "More info" buttons open their tooltips: icon, title, text; the close button closes each. */
    @Test
    public void moreInfoOpensTheTooltipsWithTheirTexts() throws Exception {
        String email = "home-tooltips@example.com";
        SignedIn.account(email);
        SignedIn.backend().setSubscription(email, "active", 3, "seizure:alert");
        SignedIn.as(email);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignedIn.idleUntil(() -> statusTab(main) instanceof WatchDogFragment && statusTab(main).isResumed());
        AbstractWatchDogBinding dashboard = DataBindingUtil.getBinding(statusTab(main).getView());
        // buttons[i] goes with texts[i]: buttonThree with the battery texts, buttonTwo with the
        // caregivers texts.
        View[] buttons = {dashboard.buttonThree, dashboard.buttonTwo};
        int[][] texts = {{R.string.alrt_tooltip_battery_title, R.string.alrt_tooltip_battery_message},
                {R.string.alrt_tooltip_caregivers_title, R.string.alrt_tooltip_caregivers_message}};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            // getLatestDialog still returns the tooltip closed in the previous round, so the wait
            // also requires isShowing.
            SignedIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog tooltip = ShadowDialog.getLatestDialog();
            View window = tooltip.getWindow().getDecorView();
            assertNotNull(SignedIn.find(window, ImageView.class).getDrawable());
            // The string is also the failure message and names the text that was not found.
            for (int text : texts[i]) assertTrue(main.getString(text), shows(window, main.getString(text)));
            // The first ImageButton in the tooltip closes it; the loop waits for it to hide before
            // the next button.
            SignedIn.find(window, ImageButton.class).performClick();
            SignedIn.idleUntil(() -> !tooltip.isShowing());
        }
    }

    private static boolean shows(View v, String text) {
        // Visibility is not checked here, so hidden text counts as shown.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    public static class Reminders {
        int posted;

        @Subscribe
        public void onEvent(ReminderScheduleEvent event) {
            posted++;
        }
    }

    /** The view a tap on v reaches: v or the nearest parent that handles clicks. */
    private static View tapTarget(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    private static Fragment statusTab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_base);
    }
}
