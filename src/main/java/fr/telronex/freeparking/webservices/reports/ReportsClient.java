/*
 * Declares two report submissions for a GeoParking; each delivers its outcome to the supplied
 * FreeParkingCallback rather than the bus.
 */
package fr.telronex.freeparking.webservices.reports;

import fr.telronex.freeparking.models.GeoParking;
import fr.telronex.freeparking.webservices.FreeParkingCallback;

public interface ReportsClient {

  void reportParking(GeoParking geoParking, FreeParkingCallback<GeoParking> callback);

  void reportMissingParking(GeoParking geoParking, FreeParkingCallback<GeoParking> callback);

}
