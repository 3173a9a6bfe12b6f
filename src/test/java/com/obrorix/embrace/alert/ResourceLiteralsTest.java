package com.obrorix.embrace.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The code names many resources by number. Each number must still be the resource its caller
 * means (res/values/public.xml), and that resource must offer what the caller uses.
 */
@RunWith(RobolectricTestRunner.class)
// AlertApplication is not in the build yet (build-excludes.txt)
@Config(application = Application.class)
public class ResourceLiteralsTest {

    private final Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final Resources res = ctx.getResources();

    @Test
    public void numericResourceIdsResolveToWhatTheirCallersUse() {
        // layouts set by the screens that name them by number
        assertEquals(R.layout.activity_alert_detected, 2131558430);
        assertEquals(R.layout.activity_intro, 2131558438);
        assertEquals(R.layout.activity_led_guide, 2131558439);
        assertEquals(R.layout.activity_premium, 2131558447);
        assertEquals(R.layout.dialog_generic, 2131558494);     // MessageDialog
        assertEquals(R.layout.dialog_subscription, 2131558501); // SubscriptionDialog
        assertEquals(R.layout.fragment_led_guide, 2131558519);  // LedFragment
        assertEquals(R.style.DialogTheme, 2131820762);          // MessageDialog's theme

        // the toolbar screens find their toolbar, its title and its action in the layout they set
        for (int layout : new int[] {2131558436, 2131558439, 2131558444, 2131558445, 2131558448}) {
            View root = inflate(layout);
            Toolbar toolbar = (Toolbar) root.findViewById(2131362360);
            assertNotNull(res.getResourceEntryName(layout), toolbar.findViewById(2131362361));
        }
        assertTrue(inflate(2131558448).findViewById(2131361996) instanceof FrameLayout); // profile fragment host
        assertTrue(inflate(2131558436).findViewById(2131362283) instanceof TextView);    // firmware skip

        // MessageDialog finds its views in the layout it inflates
        View dialog = inflate(2131558494);
        assertTrue(dialog.findViewById(R.id.title) instanceof TextView);
        assertTrue(dialog.findViewById(R.id.message) instanceof TextView);
        assertTrue(dialog.findViewById(2131361888) instanceof TextView);
        assertTrue(dialog.findViewById(2131361962) instanceof TextView);
        assertTrue(dialog.findViewById(2131362034) instanceof ImageView);
        assertTrue(dialog.findViewById(2131362084) instanceof ProgressBar);

        // strings: defaults of MessageDialog, and the format arguments the callers pass
        assertEquals(res.getString(R.string.button_ok), res.getString(2131755120));
        assertEquals(res.getString(R.string.button_cancel), res.getString(2131755115));
        assertTrue(res.getString(2131755381, "25").contains("25"));          // LocationActivity accuracy
        assertEquals("Jane Doe", res.getString(2131755608, "Jane", "Doe"));  // more screen title
        // Premium/BetaRecruiting show the link of a missing browser as HTML
        assertLink("https://portal.app.example/plans", res.getString(2131755278, "https://portal.app.example/plans"));
        // LED guide pages with a link (setHtml) and the subscription footers (setHtmlWithUnderline)
        for (int html : new int[] {2131755435, 2131755440, 2131755443, 2131755594, 2131755598, 2131755602}) {
            assertLink(null, res.getString(html));
        }

        // the LED guide tab icons are nine different images
        java.util.Set<String> icons = new java.util.HashSet<>();
        for (int icon = 2131231238; icon <= 2131231246; icon++) {
            assertNotNull(res.getDrawable(icon, ctx.getTheme()));
            icons.add(res.getResourceEntryName(icon));
        }
        assertEquals(9, icons.size());
        assertEquals(0, res.getColor(2131099822, null) >>> 24); // tooltip dialogs: transparent window

        // LocationActivity's menu carries the info item it handles
        PopupMenu popup = new PopupMenu(ctx, new View(ctx));
        Menu menu = popup.getMenu();
        new MenuInflater(ctx).inflate(2131623938, menu);
        assertNotNull(menu.findItem(2131362100));
    }

    private static void assertLink(String url, String html) {
        Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        URLSpan[] links = spanned.getSpans(0, spanned.length(), URLSpan.class);
        assertEquals(html, 1, links.length);
        if (url != null) {
            assertEquals(url, links[0].getURL());
        }
    }

    /** Inflates a layout, standing a plain frame in for each static fragment it holds. */
    private View inflate(int layout) {
        LayoutInflater inflater = LayoutInflater.from(ctx).cloneInContext(ctx);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                return "fragment".equals(name) ? new FrameLayout(context, attrs) : null;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
        return inflater.inflate(layout, null, false);
    }
}
