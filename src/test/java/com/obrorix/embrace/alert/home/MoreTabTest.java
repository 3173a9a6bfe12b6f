/*
 * Opens MainActivity on its More tab for a signed-in account and checks the tab's texts and where
 * each entry leads. moreTab signs in, selects page 4, waits for MoreFragment to resume and drains
 * the started activities, so later reads see only what a tap causes. open then clicks the single
 * view matching a label and returns the intent it started. texts gathers the text of each TextView
 * in the tab's tree for the version and plan checks.
 */
package com.obrorix.embrace.alert.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.SignedIn;
import com.obrorix.embrace.alert.StartExample;
import com.obrorix.embrace.alert.ui.activity.AboutActivity;
import com.obrorix.embrace.alert.ui.activity.EulaActivity;
import com.obrorix.embrace.alert.ui.activity.MainActivity;
import com.obrorix.embrace.alert.ui.activity.PhoneValidationActivity;
import com.obrorix.embrace.alert.ui.activity.ProfileActivity;
import com.obrorix.embrace.alert.ui.activity.RichContentListActivity;
import com.obrorix.embrace.alert.ui.activity.StartActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.EmbraceUrls;
import unnamed.MoreFragment;
import unnamed.SessionStore;

/** The More tab shows the version and the plan, and each entry reaches its screen or page. */
@RunWith(StartExample.Host.class)
public class MoreTabTest {

    @Test
    public void eachEntryReachesItsScreen() throws Exception {
        String email = "more-tab@example.com";
        SignedIn.account(email);
        MainActivity main = moreTab(email);
        View more = tab(main).getView();
        assertTrue(texts(more).contains("Alert 3.6.5"));
        // Without a subscription the plan reads None.
        assertTrue(texts(more).contains("None"));

        assertEquals(PhoneValidationActivity.class.getName(), open(main, "Phone number").getComponent().getClassName());
        assertEquals(ProfileActivity.class.getName(), open(main, "Email").getComponent().getClassName());
        // Password starts an intent carrying a URL rather than a screen, so its data string is
        // compared.
        assertEquals(EmbraceUrls.accountUrl, open(main, "Password").getDataString());
        assertEquals(RichContentListActivity.class.getName(), open(main, "Tips and tutorial").getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), open(main, "About").getComponent().getClassName());
        Intent terms = open(main, "Terms of use");
        assertEquals(EulaActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("EULA", terms.getStringExtra("AGREEMENT_TITLE"));

        // Log out comes last because it clears the session's user and goes to StartActivity.
        Intent start = open(main, "Log out");
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertNull(SessionStore.getInstance().getUser());
    }

    @Test
    public void aPaidPlanShowsItsName() throws Exception {
        String email = "more-tab-paid@example.com";
        SignedIn.account(email);
        SignedIn.backend().setSubscription(email, "trialing", 2, "seizure:alert");
        MainActivity main = moreTab(email);
        // A trialing plan 2 is shown as "Plan 2 - Free Trial".
        assertTrue(texts(tab(main).getView()).contains("Plan 2 - Free Trial"));
    }

    private static MainActivity moreTab(String email) throws Exception {
        SignedIn.as(email);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page index 4 is the one the wait below requires to be a MoreFragment.
        main.selectPage(4);
        SignedIn.idleUntil(() -> tab(main) instanceof MoreFragment && tab(main).isResumed());
        // Empties the queue of activities started while building MainActivity, so open's peek sees
        // only its own tap's intent.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        return main;
    }

    /** Taps the entry the user sees under this label and returns what it started. */
    private static Intent open(MainActivity main, String label) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        tab(main).getView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Zero or several matching views fail the test, with the label as the message.
        assertEquals(label, 1, found.size());
        found.get(0).performClick();
        // peek waits without consuming the intent; getNextStartedActivity then takes it.
        SignedIn.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private static ArrayList<String> texts(View v) {
        ArrayList<String> all = new ArrayList<>();
        if (v instanceof TextView) all.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof android.view.ViewGroup) {
            // Depth-first, parent before children, so the texts come in tree order.
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) all.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return all;
    }

    private static Fragment tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_base);
    }
}
