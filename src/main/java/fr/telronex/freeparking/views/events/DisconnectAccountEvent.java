package fr.telronex.freeparking.views.events;

/**
 * Event posted when the user ask to disconnect his account.
 */
public class DisconnectAccountEvent {
}
