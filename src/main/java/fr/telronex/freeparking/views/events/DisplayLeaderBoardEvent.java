package fr.telronex.freeparking.views.events;

/**
 * Event posted when the user ask to display the leaderboard.
 */
public class DisplayLeaderBoardEvent {
}
