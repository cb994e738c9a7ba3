/*
 * Declares one request: load the parkings lying within given geographic bounds.
 */
package fr.telronex.freeparking.webservices.parkings;

import fr.telronex.freeparking.models.Bounds;

public interface ParkingsClient {

  void getParkings(Bounds bounds);

}
