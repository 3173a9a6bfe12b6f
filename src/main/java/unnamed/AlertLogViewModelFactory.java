package unnamed;

import com.obrorix.embrace.alert.viewmodel.AlertLogViewModel;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;

import javax.inject.Provider;

/**
 * Builds a new AlertLogViewModel on every get(). Each dependency is pulled from its provider at
 * that moment rather than held from construction.
 */
public final class AlertLogViewModelFactory implements cke {
  private final Provider<TokenManager> repoProvider;

  private final Provider<EmbraceApiInterface> apiProvider;

  private final Provider<Analytics> prefsProvider;

  public AlertLogViewModelFactory(Provider<TokenManager> repoProvider,
      Provider<EmbraceApiInterface> apiProvider, Provider<Analytics> prefsProvider) {
    this.repoProvider = repoProvider;
    this.apiProvider = apiProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AlertLogViewModel get() {
    return provideViewModel(repoProvider, apiProvider, prefsProvider);
  }

  /**
   * The argument order must match the AlertLogViewModel constructor: token manager, API, then
   * analytics.
   */
  public static AlertLogViewModel provideViewModel(Provider<TokenManager> repoProvider,
      Provider<EmbraceApiInterface> apiProvider, Provider<Analytics> prefsProvider) {
    return new AlertLogViewModel(repoProvider.get(), apiProvider.get(), prefsProvider.get());
  }

  public static AlertLogViewModelFactory create(Provider<TokenManager> repoProvider,
      Provider<EmbraceApiInterface> apiProvider, Provider<Analytics> prefsProvider) {
    return new AlertLogViewModelFactory(repoProvider, apiProvider, prefsProvider);
  }
}
