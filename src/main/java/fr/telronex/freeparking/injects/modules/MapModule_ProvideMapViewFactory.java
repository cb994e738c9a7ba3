/*
 * Supplies a FreeParkingMapView by asking the held MapModule for one on each get, through
 * provideInstance and the proxy method. Since provideMapView is unscoped and nothing is stored
 * here, every get yields a new view, and a null one raises NullPointerException from checkNotNull.
 */
package fr.telronex.freeparking.injects.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.telronex.freeparking.views.map.FreeParkingMapView;

public final class MapModule_ProvideMapViewFactory implements Factory<FreeParkingMapView> {
  private final MapModule module;

  public MapModule_ProvideMapViewFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public FreeParkingMapView get() {
    return provideInstance(module);
  }

  public static FreeParkingMapView provideInstance(MapModule module) {
    return proxyProvideMapView(module);
  }

  public static MapModule_ProvideMapViewFactory create(MapModule module) {
    return new MapModule_ProvideMapViewFactory(module);
  }

  public static FreeParkingMapView proxyProvideMapView(MapModule instance) {
    return Preconditions.checkNotNull(instance.provideMapView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
