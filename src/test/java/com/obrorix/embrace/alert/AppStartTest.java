/*
 * Starts the application under the StartExample.Host runner and checks that the application and
 * StartActivity both receive their injected fields. It also checks that StartActivity, once set
 * up, launches IntroActivity and finishes itself.
 */
package com.obrorix.embrace.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obrorix.embrace.alert.ui.activity.IntroActivity;
import com.obrorix.embrace.alert.ui.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(StartExample.Host.class)
public class AppStartTest {

    @Test
    public void theAppStartsInjectsStartActivityAndSendsAFirstRunToTheIntro() {
        AlertApplication app = (AlertApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.tokenManager);
        assertNotNull(app.configuration);

        // setup() drives create, start, postCreate, resume and visible, so injection and any
        // launch made in those callbacks have already happened here.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNotNull(start.apiInterface);
        assertNotNull(start.session);
        assertNotNull(start.dispatchingAndroidInjector);

        // Returns and removes the next start the shadow application recorded; a null here would
        // throw rather than fail an assertion.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
