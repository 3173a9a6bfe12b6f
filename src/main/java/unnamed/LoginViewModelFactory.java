/*
 * Dagger Factory that builds LoginViewModel from providers of EmbraceApiInterface, TokenManager
 * and AnalyticsTracker. get() calls the static provideViewModel, which asks each provider for a
 * value on every call and passes them to the constructor in that order.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.LoginViewModel;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LoginViewModelFactory implements Factory<LoginViewModel> {
  private final Provider<EmbraceApiInterface> apiProvider;

  private final Provider<TokenManager> repoProvider;

  private final Provider<AnalyticsTracker> prefsProvider;

  public LoginViewModelFactory(Provider<EmbraceApiInterface> apiProvider,
      Provider<TokenManager> repoProvider, Provider<AnalyticsTracker> prefsProvider) {
    this.apiProvider = apiProvider;
    this.repoProvider = repoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LoginViewModel get() {
    return provideViewModel(apiProvider, repoProvider, prefsProvider);
  }

  /**
   * Usable without a factory instance; the argument order must match LoginViewModel's constructor:
   * api, TokenManager, AnalyticsTracker.
   */
  public static LoginViewModel provideViewModel(Provider<EmbraceApiInterface> apiProvider,
      Provider<TokenManager> repoProvider, Provider<AnalyticsTracker> prefsProvider) {
    return new LoginViewModel(apiProvider.get(), repoProvider.get(), prefsProvider.get());
  }

  /**
   * Builds the factory without invoking any provider.
   */
  public static LoginViewModelFactory create(Provider<EmbraceApiInterface> apiProvider,
      Provider<TokenManager> repoProvider, Provider<AnalyticsTracker> prefsProvider) {
    return new LoginViewModelFactory(apiProvider, repoProvider, prefsProvider);
  }
}
