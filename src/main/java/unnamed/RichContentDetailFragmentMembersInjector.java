/*
 * Injects the single RichContentViewModel field of RichContentDetailFragment. injectMembers casts
 * to that fragment type and resolves the provider once per call. The static setter assigns the
 * package-private field directly.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.RichContentViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RichContentDetailFragmentMembersInjector implements MembersInjector {
  private Provider<RichContentViewModel> viewModelProvider;

  public RichContentDetailFragmentMembersInjector(Provider<RichContentViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((RichContentDetailFragment) instance);
  }

  public void injectFields(RichContentDetailFragment instance) {
    setViewModel(instance, viewModelProvider.get());
  }

  public static void setViewModel(RichContentDetailFragment instance, RichContentViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
