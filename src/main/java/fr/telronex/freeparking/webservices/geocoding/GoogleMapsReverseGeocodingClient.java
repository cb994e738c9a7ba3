/*
 * Looks up the address at a coordinate through the Google Maps geocoding web service. It delivers
 * the address to the caller's callback or, with no callback, as an event on the injected bus.
 * reverseGeocode builds the request URL with the API key from string resources, sends it
 * asynchronously with OkHttp, and reads only the formatted address of the first result. Network
 * errors, a status other than OK and JSON errors all end in onFail.
 */
package fr.telronex.freeparking.webservices.geocoding;

import android.content.Context;

import com.github.belrebex.base.bus.AppBus;
import com.github.belrebex.utils.Logs;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.models.GeoAddress;
import fr.telronex.freeparking.webservices.ClientFailure;
import fr.telronex.freeparking.webservices.FreeParkingCallback;
import fr.telronex.freeparking.webservices.geocoding.events.OnReverseGeocodingFailEvent;
import fr.telronex.freeparking.webservices.geocoding.events.OnReverseGeocodingSuccessEvent;

import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleMapsReverseGeocodingClient implements ReverseGeocodingClient {
    protected Context context;

    @Inject
    protected AppBus bus;

    public GoogleMapsReverseGeocodingClient(Context context) {
        this.context = context;
    }


    @Override
    public void reverseGeocode(final double latitude, final double longitude) {
        reverseGeocode(latitude, longitude, null);
    }

    @Override
    public void reverseGeocode(final double latitude, final double longitude, final FreeParkingCallback<GeoAddress> callback) {
        final String reverseGeocodingUrl = "https://maps.googleapis.com/maps/api/geocode/json?latlng="
                + latitude + "," + longitude + "&sensor=true&key=" + context.getString(R.string.key_google_server);
        Request request = new Request.Builder().url(reverseGeocodingUrl).build();
        // enqueue returns at once, and the callbacks below run later on an OkHttp worker thread.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Logs.error(this, e.getMessage());
                onFail(ClientFailure.failureType(ClientFailure.Type.UNKNOWN), callback);

            }

            @Override
            public void onResponse(Response response) throws IOException {
                Logs.method(this);
                try {
                    JSONObject mainObject = new JSONObject(response.body().string());
                    // Any status other than OK skips to the failure call after the try block.
                    if (mainObject.getString("status").equals("OK")) {
                        JSONArray results = mainObject.getJSONArray("results");
                        // Only the first entry of results supplies the address.
                        JSONObject firstResult = results.getJSONObject(0);
                        GeoAddress geoAddress = new GeoAddress(firstResult.getString("formatted_address"), latitude, longitude);
                        Logs.debug(this, "geoAddress: " + geoAddress);
                        onSuccess(geoAddress, callback);
                        // Returning here ensures the failure report below is reached only when no
                        // address was delivered.
                        return;
                    }
                } catch (JSONException e) {
                    // The parse error is printed, and control falls through to onFail.
                    e.printStackTrace();
                }
                onFail(ClientFailure.failureType(ClientFailure.Type.UNKNOWN), callback);
            }
        });
    }


    /**
     * Without a callback the failure is posted on the bus, so the bus must already be injected.
     */
    public void onFail(ClientFailure failure, FreeParkingCallback<GeoAddress> callback) {
        if (callback != null) {
            callback.onFailure(failure);
        } else {
            bus.post(new OnReverseGeocodingFailEvent(failure));
        }
    }

    /**
     * A null address is reported as a failure with ClientFailure.UNKNOWN.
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
