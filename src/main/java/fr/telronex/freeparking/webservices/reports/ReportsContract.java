/*
 * Retrofit contract that posts a GeoParking as the request body and decodes the reply into a
 * GeoParking.
 */
package fr.telronex.freeparking.webservices.reports;

import fr.telronex.freeparking.models.GeoParking;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface ReportsContract {

  @POST("/reports/?format=json")
  void reportParking(@Body GeoParking geoParking, Callback<GeoParking> cb);

}
