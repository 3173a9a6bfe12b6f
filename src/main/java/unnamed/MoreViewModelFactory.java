/*
 * Dagger Factory for MoreViewModel that holds providers for a File, a LearnContentFactory and a
 * Configuration. get() forwards to the static provideViewModel, which invokes each provider once
 * per call and passes the values to the constructor in that order.
 */
package unnamed;

import com.obrorix.embrace.alert.viewmodel.MoreViewModel;

import java.io.File;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class MoreViewModelFactory implements Factory<MoreViewModel> {
  private final Provider<File> filesProvider;

  /**
   * Supplies the LearnContentFactory, the second constructor argument.
   */
  private final Provider<LearnContentFactory> userProvider;

  private final Provider<Configuration> settingsProvider;

  public MoreViewModelFactory(Provider<File> filesProvider,
      Provider<LearnContentFactory> userProvider, Provider<Configuration> settingsProvider) {
    this.filesProvider = filesProvider;
    this.userProvider = userProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public MoreViewModel get() {
    return provideViewModel(filesProvider, userProvider, settingsProvider);
  }

  public static MoreViewModel provideViewModel(Provider<File> filesProvider,
      Provider<LearnContentFactory> userProvider, Provider<Configuration> settingsProvider) {
    return new MoreViewModel(filesProvider.get(), userProvider.get(), settingsProvider.get());
  }

  /**
   * Builds the factory without invoking any provider.
   */
  public static MoreViewModelFactory create(Provider<File> filesProvider,
      Provider<LearnContentFactory> userProvider, Provider<Configuration> settingsProvider) {
    return new MoreViewModelFactory(filesProvider, userProvider, settingsProvider);
  }
}
