/*
 * Base event that carries a ClientFailure; subclasses set it through the protected constructors,
 * and readers use the field or getter.
 */
package fr.telronex.freeparking.webservices.events;

import fr.telronex.freeparking.webservices.ClientFailure;

public class ClientFailureEvent {
    protected ClientFailureEvent() {
    }

    protected ClientFailureEvent(ClientFailure failure) {

        this.failure = failure;
    }

    public ClientFailure failure;

    public ClientFailure getFailure() {
        return failure;
    }
}
