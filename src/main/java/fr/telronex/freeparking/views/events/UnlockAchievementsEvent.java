package fr.telronex.freeparking.views.events;

import fr.telronex.freeparking.models.gaming.Achievement;

/**
 * Event posted when the user ask to unlock an achievement
 */
public class UnlockAchievementsEvent {

    /**
     * The achievement to unlock, carried as given; the event does not check for null.
     */
    public Achievement achievement;

    public UnlockAchievementsEvent(Achievement achievement) {
        this.achievement = achievement;
    }

}
