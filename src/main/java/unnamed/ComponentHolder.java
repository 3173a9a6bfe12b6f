/*
 * Keeps one AppComponent in a static field and hooks injection into the Android lifecycle.
 * setComponent must run before any activity is created, because the callbacks and
 * getComponentInstance read that field. The application is injected first. Each activity is
 * injected when it is created, and each support fragment before it attaches.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.obrorix.embrace.alert.AlertApplication;

/**
 * Holds the app's component. setComponent builds it, injects the application, and from then on
 * injects each activity as it is created and each of its fragments as it attaches, through the
 * members injector bound for its class (as AndroidInjection.inject would, called by each screen).
 */
public final class ComponentHolder {
    /**
     * The callbacks below read this field when they fire. They do not capture it when they are
     * registered.
     */
    private static AppComponent component;

    private ComponentHolder() {
    }

    public static void setComponent(AlertApplication app) {
        component = new AppComponent(app);
        // The component is built and the application injected before any callback is registered,
        // so every callback finds the component ready.
        component.inject(app);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // This runs from the activity's super.onCreate, so the injected fields can be used
                // only after that call returns.
                component.maybeInject(activity);
                // Only support-library activities get fragment callbacks. Passing true also covers
                // child fragments nested at any depth.
                if (activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                            new FragmentManager.FragmentLifecycleCallbacks() {
                                @Override
                                public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
                                    // Pre-attach comes before the fragment's onAttach, so its
                                    // fields are set before any of its own lifecycle code runs.
                                    component.maybeInject(f);
                                }
                            }, true);
                }
            }

            // The remaining callbacks are required by the interface and do nothing.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Returns null if setComponent has not run yet.
     */
    public static AppComponent getComponentInstance() {
        return component;
    }
}
