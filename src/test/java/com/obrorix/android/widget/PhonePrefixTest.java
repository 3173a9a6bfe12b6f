/*
 * Checks, under Robolectric, that a dial-code prefix set on a PrefixEditText through
 * CircleImageBindings.setPrefix widens the left compound padding without becoming part of the text
 * that data binding reads back, and that a null prefix puts the padding back to where it was.
 */
package com.obrorix.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.databinding.adapters.TextViewBindingAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.CircleImageBindings;

@RunWith(RobolectricTestRunner.class)
// AlertApplication is not in the build yet (build-excludes.txt)
@Config(application = Application.class)
public class PhonePrefixTest {

    @Test
    public void dialCodeIsShownBeforeTheNumberButTheBoundTextStaysTheLocalNumber() {
        PrefixEditText input = new PrefixEditText(RuntimeEnvironment.getApplication());
        // Baseline taken before any prefix is set; both padding checks below compare against it.
        int withoutPrefix = input.getCompoundPaddingLeft();

        // as the phone and caregiver layouts bind it: the prefix, then what the user types
        CircleImageBindings.setPrefix(input, "+41");
        input.setText("791234567");

        // getTextString is what two-way binding stores, so the prefix must not appear in it.
        assertEquals("791234567", TextViewBindingAdapter.getTextString(input));
        assertTrue(input.getCompoundPaddingLeft() > withoutPrefix);

        // Null clears the prefix, so exactly the baseline padding must come back.
        CircleImageBindings.setPrefix(input, null);
        assertEquals(withoutPrefix, input.getCompoundPaddingLeft());
    }
}
