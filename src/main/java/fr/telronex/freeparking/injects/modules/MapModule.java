/*
 * Dagger module that builds the map view from an Android Context given at construction and the bus
 * that MainModule.provideBus returns.
 */
package fr.telronex.freeparking.injects.modules;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import fr.telronex.freeparking.views.map.FreeParkingMapView;
import fr.telronex.freeparking.views.map.gmaps.GoogleMapsMapView;

@Module
public class MapModule {

    public Context context;

    public MapModule(Context context) {
        if (context == null) {
            throw new NullPointerException("You must provide a context");
        } else {
            this.context = context;
        }
    }

    @Provides
    public FreeParkingMapView provideMapView() {
        // Not scoped, so each request gets a new GoogleMapsMapView.
        return new GoogleMapsMapView(context, MainModule.provideBus());
    }
}
