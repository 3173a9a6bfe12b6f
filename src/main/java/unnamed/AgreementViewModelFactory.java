/*
 * Builds a new AgreementViewModel on demand from two providers, one for the TokenManager and one
 * for the API interface. get delegates to provideInstance, which passes the stored providers to
 * the static newInstance. newInstance resolves both providers at the moment of the call, so each
 * get constructs a fresh view model. The static create does the same as the constructor.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.AgreementViewModel;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AgreementViewModelFactory implements Factory {
  private final Provider<TokenManager> sessionProvider;
  private final Provider<EmbraceApiInterface> apiProvider;

  @Override
  public Object get() {
    return provideInstance();
  }

  public AgreementViewModelFactory(Provider<TokenManager> sessionProvider, Provider<EmbraceApiInterface> apiProvider) {
    this.sessionProvider = sessionProvider;
    this.apiProvider = apiProvider;
  }

  public AgreementViewModel provideInstance() {
    return newInstance(sessionProvider, apiProvider);
  }

  public static AgreementViewModel newInstance(Provider<TokenManager> sessionProvider,
      Provider<EmbraceApiInterface> api) {
    // Providers are resolved in argument order, session first and then API, each time this runs.
    return new AgreementViewModel(sessionProvider.get(), api.get());
  }

  public static AgreementViewModelFactory create(Provider<TokenManager> sessionProvider,
      Provider<EmbraceApiInterface> apiProvider) {
    return new AgreementViewModelFactory(sessionProvider, apiProvider);
  }
}
