// Stand-in for Google Play games services: the signed-in account is the device's "com.google"
// account; scores and achievements are kept in memory; the board intents are plain intents.
package com.google.android.gms.games;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {

    public static final Api API = new Api("Games.API", true);
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final AchievementsApi Achievements = new AchievementsApi();

    private static final String TAG = "Games";

    public static String getCurrentAccountName(GoogleApiClient client) {
        Account[] accounts = AccountManager.get(client.getContext()).getAccountsByType("com.google");
        return client.isConnected() && accounts.length > 0 ? accounts[0].name : null;
    }

    public static final class LeaderboardsApi {

        /** Best score submitted per leaderboard id. */
        final Map<String, Long> scores = new HashMap<>();

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                    .putExtra("leaderboardId", leaderboardId).putExtra("score", scores.get(leaderboardId));
        }

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Long best = scores.get(leaderboardId);
            // Only the highest score is kept for each board; the library follows each
            // leaderboard's order, so on a lower-is-better board it keeps the lowest.
            if (best == null || score > best) {
                scores.put(leaderboardId, score);
            }
            Log.i(TAG, "submitScore " + leaderboardId + " " + score);
        }
    }

    public static final class AchievementsApi {

        final Set<String> unlocked = new HashSet<>();
        final Map<String, Integer> steps = new HashMap<>();

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS")
                    .putExtra("unlocked", unlocked.toArray(new String[0])).putExtra("steps", new HashMap<>(steps));
        }

        public void unlock(GoogleApiClient client, String id) {
            unlocked.add(id);
            Log.i(TAG, "unlock " + id);
        }

        public void increment(GoogleApiClient client, String id, int numSteps) {
            // Steps only add up, with no cap, and reaching an achievement's total never unlocks
            // it, unlike the library.
            steps.put(id, steps.getOrDefault(id, 0) + numSteps);
            Log.i(TAG, "increment " + id + " to " + steps.get(id));
        }
    }
}
