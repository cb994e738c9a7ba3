/*
 * Fetches parkings inside a bounding box through a Retrofit-generated contract and reports the
 * outcome on the app bus rather than to the caller. The constructor builds the contract from the
 * given RestAdapter. getParkings passes the four edges to that contract. When the call completes,
 * it posts either a success event carrying the payload or a failure event carrying a ClientFailure
 * built from the context and the Retrofit error.
 */
package fr.telronex.freeparking.webservices.parkings;

import android.content.Context;

import com.github.belrebex.base.bus.AppBus;
import com.github.belrebex.utils.Logs;

import fr.telronex.freeparking.models.Bounds;
import fr.telronex.freeparking.webservices.ClientFailure;
import fr.telronex.freeparking.webservices.CommonCallback;
import fr.telronex.freeparking.webservices.parkings.events.GetParkingsFailedEvent;
import fr.telronex.freeparking.webservices.parkings.events.GetParkingsSuccessEvent;
import fr.telronex.freeparking.webservices.parkings.payloads.ParkingsPayload;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ParkingsClientRetrofit implements ParkingsClient {

  private Context context;
  private AppBus bus;
  private ParkingsContract client;

  public ParkingsClientRetrofit(Context context, AppBus bus, RestAdapter restAdapter) {
    this.context = context;
    this.bus = bus;
    // The proxy is created once here, so every getParkings call goes through the same contract
    // instance.
    this.client = restAdapter.create(ParkingsContract.class);
  }

  /**
   * Returns before the response arrives, so only bus subscribers learn the result. bounds must not
   * be null, since its getters are called right after the log line.
   */
  public void getParkings(Bounds bounds) {
    Logs.debug(this, "" + bounds);
    client.getParkings(
        bounds.getWest(),
        bounds.getEast(),
        bounds.getNorth(),
        bounds.getSouth(),
        new CommonCallback<>(context, new Callback<ParkingsPayload>() {
          @Override
          public void success(ParkingsPayload parkingsPayload, Response response) {
            // Inside the anonymous callback, this refers to the callback instance, so these log
            // lines are tagged with it rather than with the client.
            Logs.info(this, "[WS][PARKINGS][GET_PARKINGS] onSuccess()");
            bus.post(new GetParkingsSuccessEvent(parkingsPayload));
          }

          @Override
          public void failure(RetrofitError error) {
            Logs.error(this, "[WS][PARKINGS][GET_PARKINGS] onFail()");
            bus.post(new GetParkingsFailedEvent(ClientFailure.retrofit(context, error)));
          }
        }));
  }
}
