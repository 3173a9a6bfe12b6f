/*
 * Dagger Factory for SettingsViewModel built from providers of TokenManager, EmbraceApiInterface,
 * EmbraceManager and AnalyticsTracker. get() delegates to the static provideViewModel, which asks
 * each provider once per call and passes the four values positionally to the constructor.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.SettingsViewModel;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SettingsViewModelFactory implements Factory<SettingsViewModel> {
  private final Provider<TokenManager> repoProvider;

  private final Provider<EmbraceApiInterface> apiProvider;

  private final Provider<EmbraceManager> adiProvider;

  private final Provider<AnalyticsTracker> prefsProvider;

  public SettingsViewModelFactory(Provider<TokenManager> repoProvider,
      Provider<EmbraceApiInterface> apiProvider, Provider<EmbraceManager> adiProvider,
      Provider<AnalyticsTracker> prefsProvider) {
    this.repoProvider = repoProvider;
    this.apiProvider = apiProvider;
    this.adiProvider = adiProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SettingsViewModel get() {
    return provideViewModel(repoProvider, apiProvider, adiProvider, prefsProvider);
  }

  /**
   * Because all providers are invoked on every call, each result is a new SettingsViewModel, and
   * any sharing of its dependencies comes from the providers' own scoping.
   */
  public static SettingsViewModel provideViewModel(Provider<TokenManager> repoProvider,
      Provider<EmbraceApiInterface> apiProvider, Provider<EmbraceManager> adiProvider,
      Provider<AnalyticsTracker> prefsProvider) {
    return new SettingsViewModel(
        repoProvider.get(), apiProvider.get(), adiProvider.get(), prefsProvider.get());
  }

  /**
   * Stores the providers without calling them.
   */
  public static SettingsViewModelFactory create(Provider<TokenManager> repoProvider,
      Provider<EmbraceApiInterface> apiProvider, Provider<EmbraceManager> adiProvider,
      Provider<AnalyticsTracker> prefsProvider) {
    return new SettingsViewModelFactory(repoProvider, apiProvider, adiProvider, prefsProvider);
  }
}
