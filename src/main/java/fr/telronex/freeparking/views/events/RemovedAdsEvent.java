package fr.telronex.freeparking.views.events;

/**
 * Event posted when ads have been removed
 */
public class RemovedAdsEvent {
}
