/*
 * Dagger Factory producing MapViewModelFactory: get() calls provideFactory, which asks the map
 * provider for the class-to-provider map and passes it to the constructor. Nothing here caches the
 * result, so each get() builds a new instance.
 */
package unnamed;

import java.util.Map;

import javax.inject.Provider;
import dagger.internal.Factory;
import android.arch.lifecycle.ViewModel;

public final class MapViewModelFactoryFactory implements Factory<MapViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapProvider;

  public MapViewModelFactoryFactory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapProvider) {
    this.mapProvider = mapProvider;
  }

  @Override
  public MapViewModelFactory get() {
    return provideFactory(mapProvider);
  }

  public static MapViewModelFactory provideFactory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapProvider) {
    return new MapViewModelFactory(mapProvider.get());
  }

  /**
   * Stores the map provider without resolving it.
   */
  public static MapViewModelFactoryFactory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapProvider) {
    return new MapViewModelFactoryFactory(mapProvider);
  }
}
