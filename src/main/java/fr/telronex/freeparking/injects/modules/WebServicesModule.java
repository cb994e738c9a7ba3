/*
 * Dagger module that builds the web-service clients. A single REST adapter, made in the
 * constructor, is shared by the parkings and reports clients, while the reverse-geocoding client
 * takes only the Context. Each provider is singleton-scoped, and two of them also take the bus
 * from MainModule.provideBus.
 */
package fr.telronex.freeparking.injects.modules;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.webservices.geocoding.GeoveloReverseGeocodingClient;
import fr.telronex.freeparking.webservices.geocoding.ReverseGeocodingClient;
import fr.telronex.freeparking.webservices.parkings.ParkingsClient;
import fr.telronex.freeparking.webservices.parkings.ParkingsClientRetrofit;
import fr.telronex.freeparking.webservices.reports.ReportsClient;
import fr.telronex.freeparking.webservices.reports.ReportsClientRetrofit;

import javax.inject.Singleton;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

@Module
public class WebServicesModule {

    public Context context;
    private RestAdapter restAdapter;

    public WebServicesModule(Context context) {
        if (context == null) {
            throw new NullPointerException("You must provide a context");
        } else {
            this.context = context;
            // Built once, from the server address in the string resources, with an OkHttp client
            // and logging of request and response headers; the context must be checked for null
            // first because getString is called on it here.
            restAdapter = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.HEADERS)
                    .setEndpoint(context.getString(R.string.url_freeparking_server))
                    .setClient(new OkClient())
                    .build();
        }
    }

    @Singleton
    @Provides
    public ReverseGeocodingClient provideGeocodingManager() {
        return new GeoveloReverseGeocodingClient(context);
    }

    @Singleton
    @Provides
    public ParkingsClient provideParkingsClient() {
        return new ParkingsClientRetrofit(context, MainModule.provideBus(), restAdapter);
    }

    @Singleton
    @Provides
    public ReportsClient provideReportsClient() {
        return new ReportsClientRetrofit(context, MainModule.provideBus(), restAdapter);
    }
}
