/*
 * Submits parking reports through a Retrofit-generated contract and hands each outcome straight to
 * the caller's FreeParkingCallback. Both public methods POST the GeoParking to the same reports
 * endpoint and differ only in their log text. On success the callback gets the GeoParking decoded
 * from the response. On failure it gets a ClientFailure built from the context and the Retrofit
 * error.
 */
package fr.telronex.freeparking.webservices.reports;

import android.content.Context;

import com.github.belrebex.base.bus.AppBus;
import com.github.belrebex.utils.Logs;

import fr.telronex.freeparking.models.GeoParking;
import fr.telronex.freeparking.webservices.ClientFailure;
import fr.telronex.freeparking.webservices.CommonCallback;
import fr.telronex.freeparking.webservices.FreeParkingCallback;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportsClientRetrofit implements ReportsClient {

  private Context context;
  private AppBus bus;
  private ReportsContract client;

  public ReportsClientRetrofit(Context context, AppBus bus, RestAdapter restAdapter) {
    this.context = context;
    this.bus = bus;
    // The contract proxy is created once and shared by both report methods.
    this.client = restAdapter.create(ReportsContract.class);
  }


  /**
   * Returns before the request completes. callback must be non-null, because both the success and
   * failure paths call it.
   */
  @Override
  public void reportParking(GeoParking geoParking,
                            final FreeParkingCallback<GeoParking> callback) {

    Logs.info(this, "[ReportsClientRetrofit] reportParking(" + geoParking + ")");

    client.reportParking(
        geoParking,
        new CommonCallback<>(context, new Callback<GeoParking>() {
          @Override
          public void success(GeoParking geoParking, Response response) {
            Logs.info(this, "[ReportsClientRetrofit] reportParking - success()");
            callback.onSuccess(geoParking);
          }

          @Override
          public void failure(RetrofitError error) {
            Logs.info(this, "[ReportsClientRetrofit] reportParking - failure()");
            callback.onFailure(ClientFailure.retrofit(context, error));
          }
        }));
  }


  @Override
  public void reportMissingParking(GeoParking geoParking,
                                   final FreeParkingCallback<GeoParking> callback) {

    Logs.info(this, "[ReportsClientRetrofit] reportMissingParking(" + geoParking + ")");
    // Calls the same contract method as reportParking, so this request also goes to the reports
    // endpoint with the GeoParking as its body.
    client.reportParking(
        geoParking,
        new CommonCallback<>(context, new Callback<GeoParking>() {
          @Override
          public void success(GeoParking geoParking, Response response) {
            Logs.info(this, "[ReportsClientRetrofit] reportMissingParking - success()");
            callback.onSuccess(geoParking);
          }

          @Override
          public void failure(RetrofitError error) {
            Logs.info(this, "[ReportsClientRetrofit] reportMissingParking - failure()");
            callback.onFailure(ClientFailure.retrofit(context, error));
          }
        }));
  }
}
