/*
 * Dagger Factory for WatchDogViewModel holding providers of AnalyticsTracker, TokenManager and
 * EmbraceManager. get() forwards to the static provideViewModel, which calls each provider once
 * per call and passes the values to the constructor in that order.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.WatchDogViewModel;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class WatchDogViewModelFactory implements Factory<WatchDogViewModel> {
  private final Provider<AnalyticsTracker> prefsProvider;

  private final Provider<TokenManager> repoProvider;

  private final Provider<EmbraceManager> adiProvider;

  public WatchDogViewModelFactory(Provider<AnalyticsTracker> prefsProvider,
      Provider<TokenManager> repoProvider, Provider<EmbraceManager> adiProvider) {
    this.prefsProvider = prefsProvider;
    this.repoProvider = repoProvider;
    this.adiProvider = adiProvider;
  }

  @Override
  public WatchDogViewModel get() {
    return provideViewModel(prefsProvider, repoProvider, adiProvider);
  }

  /**
   * Usable without a factory instance; each call yields a new WatchDogViewModel.
   */
  public static WatchDogViewModel provideViewModel(Provider<AnalyticsTracker> prefsProvider,
      Provider<TokenManager> repoProvider, Provider<EmbraceManager> adiProvider) {
    return new WatchDogViewModel(prefsProvider.get(), repoProvider.get(), adiProvider.get());
  }

  /**
   * Builds the factory without invoking any provider.
   */
  public static WatchDogViewModelFactory create(Provider<AnalyticsTracker> prefsProvider,
      Provider<TokenManager> repoProvider, Provider<EmbraceManager> adiProvider) {
    return new WatchDogViewModelFactory(prefsProvider, repoProvider, adiProvider);
  }
}
