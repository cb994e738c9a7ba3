package fr.telronex.freeparking.views.events;

/**
 * Event posted when the user ask to update the leaderboard.
 */
public class UpdateLeaderBoardEvent {
}
