/*
 * Dagger members injector for AboutActivity: injectMembers casts the target and passes it to
 * injectFields, which asks the provider for a fragment DispatchingAndroidInjector and writes it
 * into the activity through the static setter.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.obrorix.embrace.alert.ui.activity.AboutActivity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AboutActivityInjector implements MembersInjector {

    @Override
    public void injectMembers(Object target) {
        // The cast throws ClassCastException when the target is not an AboutActivity.
        injectFields((AboutActivity) target);
    }

    public void injectFields(AboutActivity instance) {
        // The provider is asked again on every injection, so whether activities share one injector
        // depends on that provider.
        setFragmentInjector(instance, fragmentInjectorProvider.get());
    }

    private Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

    public AboutActivityInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
        this.fragmentInjectorProvider = fragmentInjectorProvider;
    }

    public static void setFragmentInjector(
            AboutActivity instance, DispatchingAndroidInjector<Fragment> injector) {
        // Static, so the same assignment can be made without an injector instance.
        instance.dispatchingAndroidInjector = injector;
    }
}
