/*
 * Bus event posted when parkings load; payload holds the decoded response body as received.
 */
package fr.telronex.freeparking.webservices.parkings.events;

import fr.telronex.freeparking.webservices.parkings.payloads.ParkingsPayload;

public class GetParkingsSuccessEvent {
  public ParkingsPayload payload;

  public GetParkingsSuccessEvent(ParkingsPayload payload) {
    this.payload = payload;
  }
}
