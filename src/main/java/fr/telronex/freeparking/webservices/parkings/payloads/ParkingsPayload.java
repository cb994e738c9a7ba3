/*
 * Deserialized parkings response: a count, next and previous strings, and the parking results.
 */
package fr.telronex.freeparking.webservices.parkings.payloads;

import fr.telronex.freeparking.models.GeoParking;

import java.util.List;

public class ParkingsPayload {
  public long count;
  public String next;
  public String previous;
  public List<GeoParking> results;
}
