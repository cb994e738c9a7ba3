package fr.telronex.freeparking.views.events;

/**
 * Event posted when the user ask to connect his account.
 */
public class ConnectAccountEvent {
}
