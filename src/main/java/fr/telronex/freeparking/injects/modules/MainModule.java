/*
 * Supplies the context, event bus, analytics and location manager to the component. Each is marked
 * @Singleton, so the component caches one of each.
 */
package fr.telronex.freeparking.injects.modules;

import android.content.Context;

import com.github.belrebex.base.bus.AppBus;
import com.github.belrebex.base.bus.AppBusOtto;

import dagger.Provides;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.geolocation.GeoLocationManager;
import fr.telronex.freeparking.core.geolocation.GooglePlayServicesGeoLocationManager;
import fr.telronex.freeparking.core.utils.Analytics;

import javax.inject.Singleton;

@dagger.Module
public class MainModule {
    private Context context;

    /**
     * Fails at once with NullPointerException on a null context, since the analytics and
     * location-manager providers both build from it.
     */
    public MainModule(Context context) {
        if (context == null) {
            throw new NullPointerException("You must provide a context");
        }
        this.context = context;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    AppBus provideProvidedBus() {
        return provideBus();
    }

    /**
     * Static, so it can be called without a module instance; provideProvidedBus simply delegates
     * here.
     */
    public static AppBus provideBus() {
        return AppBusOtto.getInstance();
    }

    @Provides
    @Singleton
    Analytics provideAnalytics() {
        // Built from the stored context and the analytics XML resource id.
        return new Analytics(context, R.xml.analytics);
    }

    @Provides
    @Singleton
    GeoLocationManager provideLocationManager(AppBus bus) {
        return GooglePlayServicesGeoLocationManager.getInstance(context, AppBusOtto.getInstance());
    }

}
