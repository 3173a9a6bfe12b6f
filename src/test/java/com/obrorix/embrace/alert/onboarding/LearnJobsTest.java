/*
 * Exercises the learn content screens under Robolectric: the tips list and where its cards lead,
 * video intents with and without the YouTube package installed, and paging through the LED guide.
 * The list test builds each next screen itself from the intent the previous one started. It idles
 * the main looper so the RecyclerView binds its cards, then clicks cards by child position. The
 * guide test steps the ViewPager page by page and reads each title through pageTitle while
 * checking every tab's alpha.
 */
package com.obrorix.embrace.alert.onboarding;

import static com.obrorix.embrace.alert.SignedIn.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.SignedIn;
import com.obrorix.embrace.alert.StartExample;
import com.obrorix.embrace.alert.ui.activity.LedGuideActivity;
import com.obrorix.embrace.alert.ui.activity.RichContentListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Card;

/** The learn content list, its videos and the LED guide. */
@RunWith(StartExample.Host.class)
public class LearnJobsTest {

    /**
     * The list shows the tips tutorial's cards; a list card opens its own list, a video opens
     * in the YouTube app when it is installed and else on the web, the LED guide card opens the guide.
     */
    @Test
    public void learnListOpensItsCards() throws Exception {
        SignedIn.account("learn-list@example.com");
        SignedIn.as("learn-list@example.com");
        RichContentListActivity list = Robolectric.buildActivity(RichContentListActivity.class).setup().get();
        RecyclerView cards = find(list.getWindow().getDecorView(), RecyclerView.class);
        // The adapter's items are bound only after the main looper runs, so the count is read
        // after idling.
        ShadowLooper.idleMainLooper();
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals("Tips & Tutorial", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());

        // Child 1 is a list card; the intent it starts carries the Card to show under the content
        // extra.
        cards.getChildAt(1).performClick();
        Intent videos = shadowOf(list).getNextStartedActivity();
        assertEquals(RichContentListActivity.class.getName(), videos.getComponent().getClassName());
        // Built from the started intent, so the second list receives exactly the extras the first
        // one sent.
        RichContentListActivity videoList = Robolectric.buildActivity(RichContentListActivity.class, videos).setup().get();
        RecyclerView videoCards = find(videoList.getWindow().getDecorView(), RecyclerView.class);
        ShadowLooper.idleMainLooper();
        // The expected video id comes from the first child of the passed Card, not from a fixed
        // value, so the assertions follow the content data.
        String id = ((Card) videos.getSerializableExtra("content")).getChildren().get(0).getMedia();

        videoCards.getChildAt(0).performClick();
        assertEquals("http://www.youtube.com/watch?v=" + id, shadowOf(videoList).getNextStartedActivity().getDataString());

        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        // Installing the package in the shadow package manager makes the same click produce an
        // intent bound to that package with the vnd.youtube scheme.
        shadowOf(videoList.getPackageManager()).installPackage(youtube);
        videoCards.getChildAt(0).performClick();
        Intent player = shadowOf(videoList).getNextStartedActivity();
        assertEquals("com.google.android.youtube", player.getPackage());
        assertEquals("vnd.youtube:" + id, player.getDataString());

        // Back on the first list, child 2 is the LED guide card; the earlier get on this list
        // already consumed the video list intent, so this get returns the guide.
        cards.getChildAt(2).performClick();
        assertEquals(LedGuideActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** The LED guide pages through its nine animations; only the selected page's tab is bright. */
    @Test
    public void ledGuidePagesThroughItsAnimations() {
        LedGuideActivity guide = Robolectric.buildActivity(LedGuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.container);
        TabLayout tabs = guide.findViewById(R.id.tab_layout);
        // The page count is checked before the loop, which assumes exactly nine pages and nine
        // tabs.
        assertEquals(9, pager.getAdapter().getCount());
        String lastTitle = null;
        for (int page = 0; page < 9; page++) {
            // Without smooth scrolling the page changes at once; idling then lets the pager attach
            // that page's fragment.
            pager.setCurrentItem(page, false);
            ShadowLooper.idleMainLooper();
            String shown = pageTitle(guide);
            // On the first pass lastTitle is null, so this also fails when no visible page title
            // could be found.
            assertNotEquals(lastTitle, shown);
            lastTitle = shown;
            for (int t = 0; t < 9; t++) {
                // A delta of zero demands exact alphas: 1.0 for the selected tab, 0.5 for each of
                // the other eight.
                assertEquals(t == page ? 1.0f : 0.5f, tabs.getTabAt(t).getCustomView().getAlpha(), 0f);
            }
        }
    }

    /** The title of the page the pager shows: its primary (menu-visible) fragment's. */
    private static String pageTitle(LedGuideActivity guide) {
        // The first fragment that is menu-visible and has a view wins.
        for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
            if (page.isMenuVisible() && page.getView() != null) {
                return ((TextView) page.getView().findViewById(R.id.title)).getText().toString();
            }
        }
        // Null when no fragment qualifies yet, which the caller's assertNotEquals rejects.
        return null;
    }
}
