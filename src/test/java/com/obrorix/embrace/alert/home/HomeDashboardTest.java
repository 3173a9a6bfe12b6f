package com.obrorix.embrace.alert.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.SignedIn;
import com.obrorix.embrace.alert.StartExample;
import com.obrorix.embrace.alert.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.WatchDogFragment;
import unnamed.WatchDogFreeTierFragment;

/** J52: the status tab is the free-tier dashboard without a paid plan, the full one with it. */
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

        SignedIn.backend().setSubscription(email, "active", 3, "seizure:alert");
        SignedIn.as(email);
        MainActivity paid = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignedIn.idleUntil(() -> statusTab(paid) != null);
        assertEquals(WatchDogFragment.class, statusTab(paid).getClass());
    }

    private static Fragment statusTab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_base);
    }
}
