package fr.telronex.freeparking.views.events;

/**
 * Event posted when that user has clicked to navigate for missing a place
 */
public class OnMissingParkingFabNavigateClickedEvent {
}
