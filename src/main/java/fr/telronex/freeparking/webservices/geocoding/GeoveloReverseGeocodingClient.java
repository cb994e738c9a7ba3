/*
 * Asks a geocoding server, whose base URL comes from string resources, for the address at a
 * coordinate. It reports the outcome to the caller's callback or, when there is no callback, as an
 * event on the injected bus. reverseGeocode builds the URL with getUrl and sends the request
 * asynchronously with OkHttp. On a reply it passes the body to parseAddress, then sends a parsed
 * result through onSuccess and anything else through onFail. The members injector sets the bus, so
 * it must be injected before any call without a callback.
 */
package fr.telronex.freeparking.webservices.geocoding;

import android.content.Context;

import com.github.belrebex.base.bus.AppBus;
import com.github.belrebex.utils.Logs;
import com.google.common.base.Strings;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.utils.ExceptionsHandler;
import fr.telronex.freeparking.models.GeoAddress;
import fr.telronex.freeparking.webservices.ClientFailure;
import fr.telronex.freeparking.webservices.FreeParkingCallback;
import fr.telronex.freeparking.webservices.geocoding.events.OnReverseGeocodingFailEvent;
import fr.telronex.freeparking.webservices.geocoding.events.OnReverseGeocodingSuccessEvent;

import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoveloReverseGeocodingClient implements ReverseGeocodingClient {
    protected Context context;
    @Inject
    protected AppBus bus;


    public GeoveloReverseGeocodingClient(Context context) {
        // Keeps only the application context, so the client holds no reference to the caller's own
        // context.
        this.context = context.getApplicationContext();
    }

    /**
     * Example: latitude 48.85 and longitude 2.35 give the resource value followed by
     * api/v2/geocoder/reverse?latitude=48.85&longitude=2.35. The resource value must end with a
     * slash for the path to join correctly.
     */
    protected final String getUrl(double latitude, double longitude) {
        return context.getString(R.string.url_geocoder_server) + "api/v2/geocoder/reverse?latitude="
                + latitude + "&longitude=" + longitude;
    }

    @Override
    public void reverseGeocode(final double latitude, final double longitude) {
        reverseGeocode(latitude, longitude, null);
    }

    @Override
    public void reverseGeocode(final double latitude, final double longitude, final FreeParkingCallback<GeoAddress> callback) {
        final String url = getUrl(latitude, longitude);
        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = new OkHttpClient();
        // OkHttp runs these callbacks on its own worker thread, so the callback and bus receivers
        // are invoked off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Logs.error(this, e.getMessage());
                onFail(ClientFailure.failureType(ClientFailure.Type.UNKNOWN), callback);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Logs.method(this);

                ReverseGeocodingResult result = parseAddress(response.body().string(), latitude, longitude);
                if (result != null) {
                    // no address name chosen
                    if (Strings.isNullOrEmpty(result.address)) {
                        // Falls back to a label built from the coordinates; for example, 48.85 and
                        // 2.35 become (48.85,2.35).
                        result.address = "(" + latitude + "," + longitude + ")";
                    }
                    onSuccess(result.toGeoAddress(), callback);
                } else {
                    onFail(ClientFailure.failureType(ClientFailure.Type.UNKNOWN), callback);
                }

            }
        });
    }


    /**
     * Reads six optional string keys from the root JSON object, and each absent key becomes null.
     * Any exception goes to ExceptionsHandler and null is returned, which the caller turns into a
     * failure.
     */
    protected final static ReverseGeocodingResult parseAddress(String json, double latitude, double longitude) {
        try {
            JSONObject root = new JSONObject(json);
            // city
            String city = root.has("city") ? root.getString("city") : null;
            // title
            String title = root.has("title") ? root.getString("title") : null;
            // country
            String country = root.has("country") ? root.getString("country") : null;
            // streetNumber
            String streetNumber = root.has("streetNumber") ? root.getString("streetNumber") : null;
            // address
            String address = root.has("address") ? root.getString("address") : null;
            // streetName
            String streetName = root.has("streetName") ? root.getString("streetName") : null;

            return new ReverseGeocodingResult(latitude, longitude, city, title, country, streetNumber, address, streetName);
        } catch (JSONException e) {
            ExceptionsHandler.handle(e);
        } catch (Exception e) {
            ExceptionsHandler.handle(e);
        }
        return null;
    }


    /**
     * A null callback means the caller listens on the bus instead.
     */
    public void onFail(ClientFailure failure, FreeParkingCallback<GeoAddress> callback) {
        if (callback != null) {
            callback.onFailure(failure);
        } else {
            bus.post(new OnReverseGeocodingFailEvent(failure));
        }
    }

    /**
     * A null address is reported as a failure, not a success.
     */
    public void onSuccess(GeoAddress geoAddress, FreeParkingCallback<GeoAddress> callback) {
        if (geoAddress != null) {
            if (callback != null) {
                callback.onSuccess(geoAddress);
            } else {
                bus.post(new OnReverseGeocodingSuccessEvent(geoAddress));
            }
        } else {
            onFail(ClientFailure.UNKNOWN, callback);
        }
    }
}
