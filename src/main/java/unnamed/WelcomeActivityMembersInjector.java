/*
 * Sets the contentProvider field of a WelcomeActivity from a LearnContentFactory provider. There
 * is no fragment injector or analytics step, so this one value is all the activity receives.
 * injectMembers casts the object and delegates to inject, which calls the static setter once.
 */
package unnamed;

import com.obrorix.embrace.alert.ui.activity.WelcomeActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivityMembersInjector implements MembersInjector {
   private Provider<LearnContentFactory> learnContentFactoryProvider;

   public WelcomeActivityMembersInjector(Provider<LearnContentFactory> learnContentFactoryProvider) {
      this.learnContentFactoryProvider = learnContentFactoryProvider;
   }

   @Override
   public void injectMembers(Object instance) {
      this.inject((WelcomeActivity) instance);
   }

   public void inject(WelcomeActivity activity) {
      injectContentProvider(activity, this.learnContentFactoryProvider.get());
   }

   public static void injectContentProvider(WelcomeActivity activity, LearnContentFactory contentProvider) {
      activity.contentProvider = contentProvider;
   }
}
