/*
 * Sets the bus field of a GoogleMapsReverseGeocodingClient. injectMembers takes a value from
 * busProvider on each call and hands it to injectBus, which can also be called directly with a bus
 * already in hand.
 */
package fr.telronex.freeparking.webservices.geocoding;

import com.github.belrebex.base.bus.AppBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoogleMapsReverseGeocodingClient_MembersInjector implements MembersInjector<GoogleMapsReverseGeocodingClient> {
  private final Provider<AppBus> busProvider;

  public GoogleMapsReverseGeocodingClient_MembersInjector(Provider<AppBus> busProvider) {  
    this.busProvider = busProvider;
  }

  public static MembersInjector<GoogleMapsReverseGeocodingClient> create(Provider<AppBus> busProvider) {  
    return new GoogleMapsReverseGeocodingClient_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(GoogleMapsReverseGeocodingClient instance) {  
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(GoogleMapsReverseGeocodingClient instance, AppBus bus) {  
    instance.bus = bus;
  }
}
