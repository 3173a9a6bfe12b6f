/*
 * Checks the About screen for a signed-in account: its label starts with the version, and its two
 * agreement entries start EulaActivity with title and URL extras. open finds an entry by its text
 * or content description, requires exactly one match, clicks it and returns the next started
 * intent. The privacy intent is then passed to a new EulaActivity, whose toolbar title and the
 * page its WebView loaded are checked.
 */
package com.obrorix.embrace.alert.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.SignedIn;
import com.obrorix.embrace.alert.StartExample;
import com.obrorix.embrace.alert.ui.activity.AboutActivity;
import com.obrorix.embrace.alert.ui.activity.EulaActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** About shows the version and opens the terms and the privacy policy on the agreement screen. */
@RunWith(StartExample.Host.class)
public class AboutTest {

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreements() throws Exception {
        String email = "about@example.com";
        SignedIn.account(email);
        SignedIn.as(email);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The label continues after "3.6.5 (", so only that prefix is compared.
        assertTrue(((TextView) about.findViewById(R.id.label)).getText().toString().startsWith("3.6.5 ("));

        assertEquals("EULA", open(about, "Terms of use").getStringExtra("AGREEMENT_TITLE"));
        Intent privacy = open(about, "Privacy policy");
        assertEquals(EulaActivity.class.getName(), privacy.getComponent().getClassName());

        EulaActivity page = Robolectric.buildActivity(EulaActivity.class, privacy).setup().get();
        assertEquals("Privacy Policy", ((TextView) page.findViewById(R.id.toolbarText)).getText().toString());
        String url = privacy.getStringExtra("AGREEMENT_URL");
        // The WebView loads the agreement URL with .html replaced by -black.html, so policy.html
        // becomes policy-black.html.
        assertEquals(url.replace(".html", "-black.html"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    private static Intent open(AboutActivity about, String label) {
        ArrayList<View> found = new ArrayList<>();
        about.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The label is the failure message, naming the entry when there is no match or more than
        // one.
        assertEquals(label, 1, found.size());
        found.get(0).performClick();
        // Reads and removes the next started intent; it is null if the click started nothing.
        return shadowOf(about).getNextStartedActivity();
    }
}
