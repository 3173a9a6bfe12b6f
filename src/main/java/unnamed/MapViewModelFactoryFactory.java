package unnamed;

import java.util.Map;

import javax.inject.Provider;

public final class MapViewModelFactoryFactory implements cke {
  private final Provider<Map<Class<? extends Clearable>, Provider<Clearable>>> mapProvider;

  public MapViewModelFactoryFactory(
      Provider<Map<Class<? extends Clearable>, Provider<Clearable>>> mapProvider) {
    this.mapProvider = mapProvider;
  }

  @Override
  public MapViewModelFactory get() {
    return provideFactory(mapProvider);
  }

  public static MapViewModelFactory provideFactory(
      Provider<Map<Class<? extends Clearable>, Provider<Clearable>>> mapProvider) {
    return new MapViewModelFactory(mapProvider.get());
  }

  public static MapViewModelFactoryFactory create(
      Provider<Map<Class<? extends Clearable>, Provider<Clearable>>> mapProvider) {
    return new MapViewModelFactoryFactory(mapProvider);
  }
}
