/*
 * Dagger Factory for MyEmbraceViewModel built from providers of EmbraceManager, TokenManager,
 * AnalyticsTracker and Logger. get() delegates to the static provideViewModel, which reads each
 * provider once per call and passes the four values positionally to the constructor.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.MyEmbraceViewModel;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class MyEmbraceViewModelFactory implements Factory<MyEmbraceViewModel> {
  private final Provider<EmbraceManager> adiProvider;

  private final Provider<TokenManager> repoProvider;

  private final Provider<AnalyticsTracker> prefsProvider;

  private final Provider<Logger> profileProvider;

  public MyEmbraceViewModelFactory(Provider<EmbraceManager> adiProvider,
      Provider<TokenManager> repoProvider, Provider<AnalyticsTracker> prefsProvider,
      Provider<Logger> profileProvider) {
    this.adiProvider = adiProvider;
    this.repoProvider = repoProvider;
    this.prefsProvider = prefsProvider;
    this.profileProvider = profileProvider;
  }

  @Override
  public MyEmbraceViewModel get() {
    return provideViewModel(adiProvider, repoProvider, prefsProvider, profileProvider);
  }

  /**
   * Every call asks all four providers again, so whether the EmbraceManager, TokenManager,
   * AnalyticsTracker and Logger are shared depends on the providers' own scoping.
   */
  public static MyEmbraceViewModel provideViewModel(Provider<EmbraceManager> adiProvider,
      Provider<TokenManager> repoProvider, Provider<AnalyticsTracker> prefsProvider,
      Provider<Logger> profileProvider) {
    return new MyEmbraceViewModel(
        adiProvider.get(), repoProvider.get(), prefsProvider.get(), profileProvider.get());
  }

  /**
   * Stores the four providers; none is called until get() runs.
   */
  public static MyEmbraceViewModelFactory create(Provider<EmbraceManager> adiProvider,
      Provider<TokenManager> repoProvider, Provider<AnalyticsTracker> prefsProvider,
      Provider<Logger> profileProvider) {
    return new MyEmbraceViewModelFactory(adiProvider, repoProvider, prefsProvider, profileProvider);
  }
}
