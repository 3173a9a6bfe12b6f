package com.obrorix.android.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// AlertApplication is not in the build yet (build-excludes.txt)
@Config(application = Application.class)
public class HTMLTextViewTest {

    @Test
    public void pageWithoutLinkEmptiesTheLinkText() {
        // LedGuideActivity hides the link row of a page whose link id is 0 and still calls setHtml
        HTMLTextView link = new HTMLTextView(RuntimeEnvironment.getApplication());
        link.setText("previous page's link");

        link.setHtml(0);

        assertEquals("", link.getText().toString());
    }
}
