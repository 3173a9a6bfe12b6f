/*
 * Writes a fragment injector into the dispatchingAndroidInjector field of a DebugSettingsActivity.
 * It uses its own static setter rather than EmpaActivityMembersInjector's. injectMembers casts the
 * object and calls inject, which reads the provider once.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.obrorix.embrace.alert.ui.activity.DebugSettingsActivity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DebugSettingsActivityMembersInjector implements MembersInjector {
   private Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

   public DebugSettingsActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
      this.fragmentInjectorProvider = fragmentInjectorProvider;
   }

   @Override
   public void injectMembers(Object instance) {
      // A non-DebugSettingsActivity argument fails here with ClassCastException.
      this.inject((DebugSettingsActivity) instance);
   }

   public void inject(DebugSettingsActivity activity) {
      injectFragmentInjector(activity, this.fragmentInjectorProvider.get());
   }

   public static void injectFragmentInjector(DebugSettingsActivity activity, DispatchingAndroidInjector<Fragment> fragmentInjector) {
      activity.dispatchingAndroidInjector = fragmentInjector;
   }
}
