package fr.telronex.freeparking.views.events;

/**
 * Event posted when the user is asking for remove ads
 */
public class AskForRemoveAdsForeverEvent {
}
