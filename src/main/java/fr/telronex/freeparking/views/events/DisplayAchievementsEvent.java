package fr.telronex.freeparking.views.events;

/**
 * Event posted when the user ask to display its achievements.
 */
public class DisplayAchievementsEvent {
}
