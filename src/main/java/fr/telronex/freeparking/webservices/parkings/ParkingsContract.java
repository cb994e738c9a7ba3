package fr.telronex.freeparking.webservices.parkings;

import fr.telronex.freeparking.webservices.parkings.payloads.ParkingsPayload;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ParkingsContract {

  /**
   * The format=json query is fixed in the path; the four bounds are appended as query
   * parameters.
   */
  @GET("/parkings/?format=json")
  void getParkings(
      @Query("west") Double west,
      @Query("east") Double east,
      @Query("north") Double north,
      @Query("south") Double south,
      Callback<ParkingsPayload> cb);

}
