package fr.telronex.freeparking.views.events;

/**
 * Event posted when account has been disconnected
 */
public class OnAccountDisconnectedEvent {
}
