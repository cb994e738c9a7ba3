package fr.telronex.freeparking.views.events;

/**
 * Event posted when that user has clicked to navigate to a spot
 */
public class OnParkingFabNavigateClickedEvent {
}
