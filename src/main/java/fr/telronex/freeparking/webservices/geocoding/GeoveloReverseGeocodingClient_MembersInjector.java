/*
 * Sets the bus field of a GeoveloReverseGeocodingClient. injectMembers takes a value from
 * busProvider on each call and hands it to injectBus, which can also be called directly with a bus
 * already in hand.
 */
package fr.telronex.freeparking.webservices.geocoding;

import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeoveloReverseGeocodingClient_MembersInjector implements MembersInjector<GeoveloReverseGeocodingClient> {
  private final Provider<AppBus> busProvider;

  public GeoveloReverseGeocodingClient_MembersInjector(Provider<AppBus> busProvider) {  
    this.busProvider = busProvider;
  }

  public static MembersInjector<GeoveloReverseGeocodingClient> create(Provider<AppBus> busProvider) {  
    return new GeoveloReverseGeocodingClient_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(GeoveloReverseGeocodingClient instance) {  
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(GeoveloReverseGeocodingClient instance, AppBus bus) {  
    instance.bus = bus;
  }
}
