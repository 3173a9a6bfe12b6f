/*
 * Checks that a subscription plan saved through UserPreferences is kept per user id and read back
 * by a fresh instance. It also checks how Subscriptions classifies the statuses involved. A user
 * with nothing stored still gets a state whose status is STATUS_UNKOWN, which counts as inactive.
 * The saved plan must compare equal, field by field, to one rebuilt with the same values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obrorix.lib.datamodel.subscription.SubscriptionState;
import com.obrorix.lib.datamodel.subscription.Subscriptions;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// AlertApplication is not in the build yet (build-excludes.txt)
@Config(application = Application.class)
public class UserPreferencesTest {

    @Test
    public void unpaidByDefaultAndStoredPlanSurvivesARestartPerUser() {
        UserPreferences prefs = UserPreferences.createInstance(RuntimeEnvironment.getApplication());
        // Nothing is stored for user 7 yet, and a state object is still returned, so its status
        // can be read.
        SubscriptionState none = prefs.getCurrentPlan(7);
        assertEquals(Subscriptions.STATUS_UNKOWN, none.getStatus());
        assertTrue(Subscriptions.isInactive(none.getStatus()));
        assertFalse(Subscriptions.isActive(none.getStatus()));

        // Plan 3 with a payment issue, addons 4 and 6, and the seizure-alert scope; every field is
        // compared after the reload.
        SubscriptionState paid = new SubscriptionState.Builder().plan(3)
                .status(Subscriptions.STATUS_PAYMENT_ISSUE)
                .addons(Arrays.asList(4, 6))
                .subscriptions(Arrays.asList(Subscriptions.SCOPE_SEIZURE_ALERT)).build();
        // Written under user 7 only, which the user 8 check at the end relies on.
        prefs.setCurrentPlan(7, paid);

        // a new instance reads the plan back from user 7's file; addons compare in any order
        SubscriptionState read = UserPreferences.createInstance(RuntimeEnvironment.getApplication()).getCurrentPlan(7);
        // The comparison goes through SubscriptionState.equals, with the addons listed as 6, 4
        // instead of 4, 6.
        assertEquals(new SubscriptionState.Builder().plan(3).status(Subscriptions.STATUS_PAYMENT_ISSUE)
                .addons(Arrays.asList(6, 4)).subscriptions(Arrays.asList(Subscriptions.SCOPE_SEIZURE_ALERT)).build(), read);
        assertTrue(read.hasSubscription(Subscriptions.SCOPE_SEIZURE_ALERT));
        // a payment issue is a warning, and still active
        assertTrue(Subscriptions.isWarning(read.getStatus()));
        assertTrue(Subscriptions.isActive(read.getStatus()));
        // Plan 3 counts as premium.
        assertTrue(Subscriptions.isPremium(read.getPlan()));

        // another user still has no plan
        assertEquals(Subscriptions.STATUS_UNKOWN,
                UserPreferences.createInstance(RuntimeEnvironment.getApplication()).getCurrentPlan(8).getStatus());
    }
}
