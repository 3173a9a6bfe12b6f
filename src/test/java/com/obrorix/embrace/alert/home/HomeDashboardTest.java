package com.obrorix.embrace.alert.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.view.View;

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

import unnamed.AbstractWatchDogBinding;
import unnamed.ReminderScheduleEvent;
import unnamed.UserPreferences;
import unnamed.WatchDogFragment;
import unnamed.WatchDogFreeTierBindingBase;
import unnamed.WatchDogFreeTierFragment;

/**
 * J52: the status tab is the free-tier dashboard without a paid plan, the full one with it; the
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
        assertEquals(WatchDogFreeTierFragment.class, statusTab(main).getClass());
        // a tap on the status texts ("Tap to retry") shows the battery tips
        WatchDogFreeTierBindingBase free = DataBindingUtil.getBinding(statusTab(main).getView());
        tapTarget(free.primaryText).performClick();
        SignedIn.idleUntil(() -> !statusTab(main).getChildFragmentManager().getFragments().isEmpty());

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
        EventBus.getDefault().register(reminders);
        for (View hint : new View[] {dashboard.cardPrimary, dashboard.sectionLayoutOne, dashboard.sectionLayoutTwo,
                dashboard.cardSecondary, dashboard.cardTertiary, dashboard.sectionLayoutThree}) {
            assertEquals(View.VISIBLE, hint.getVisibility());
            hint.performClick();
            assertEquals(View.GONE, hint.getVisibility());
        }
        assertEquals(1, reminders.posted);
        assertTrue(UserPreferences.getInstance().isOnboarded(user.getId(), 0));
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
