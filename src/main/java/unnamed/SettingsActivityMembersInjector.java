/*
 * Writes a fragment injector into the dispatchingAndroidInjector field of a SettingsActivity
 * through this class's static setter. injectMembers casts the object to SettingsActivity and calls
 * inject, which reads the provider once per call.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.obrorix.embrace.alert.ui.activity.SettingsActivity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SettingsActivityMembersInjector implements MembersInjector {
   private Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

   public SettingsActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
      this.fragmentInjectorProvider = fragmentInjectorProvider;
   }

   @Override
   public void injectMembers(Object instance) {
      // Any non-SettingsActivity argument throws ClassCastException here.
      this.inject((SettingsActivity) instance);
   }

   public void inject(SettingsActivity activity) {
      injectFragmentInjector(activity, this.fragmentInjectorProvider.get());
   }

   public static void injectFragmentInjector(SettingsActivity activity, DispatchingAndroidInjector<Fragment> fragmentInjector) {
      activity.dispatchingAndroidInjector = fragmentInjector;
   }
}
