/*
 * Bus event for a failed parkings fetch; it hands the ClientFailure unchanged to the
 * ClientFailureEvent base.
 */
package fr.telronex.freeparking.webservices.parkings.events;

import fr.telronex.freeparking.webservices.ClientFailure;
import fr.telronex.freeparking.webservices.events.ClientFailureEvent;

public class GetParkingsFailedEvent extends ClientFailureEvent {
  public GetParkingsFailedEvent(ClientFailure clientFailure) {
    super(clientFailure);
  }
}
