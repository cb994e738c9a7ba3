package fr.telronex.freeparking.views;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.github.belrebex.base.backstack.DrawerFragmentBackStackBaseActivity;
import com.github.belrebex.utils.Logs;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

import fr.telronex.freeparking.Prefs;
import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.account.AccountManager;
import fr.telronex.freeparking.core.utils.BaseGameUtils;
import fr.telronex.freeparking.views.events.AssertPermissionEvent;
import fr.telronex.freeparking.views.events.ConnectAccountEvent;
import fr.telronex.freeparking.views.events.DisconnectAccountEvent;
import fr.telronex.freeparking.views.events.DisplayAchievementsEvent;
import fr.telronex.freeparking.views.events.DisplayLeaderBoardEvent;
import fr.telronex.freeparking.views.events.OnAccountConnectedEvent;
import fr.telronex.freeparking.views.events.OnAccountDisconnectedEvent;
import fr.telronex.freeparking.views.events.UnlockAchievementsEvent;
import fr.telronex.freeparking.views.events.UpdateLeaderBoardEvent;

import javax.inject.Inject;

public class GameActivity extends DrawerFragmentBackStackBaseActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request codes must stay distinct, because onActivityResult only reacts to RC_SIGN_IN.
     */
    private static final int RC_ACHIEVEMENTS = 9003;
    private static final int RC_LEADERBOARD = 9002;

    @Inject
    protected AccountManager accountManager;

    // Google API client object.
    protected GoogleApiClient mGoogleApiClient;
    private static final int RC_SIGN_IN = 9001;
    // Whether there is a Google Sign In intent in progress:
    private boolean mSignInClicked = false;
    // Whether we are in the middle of resolving a connection failure:
    private boolean mResolvingConnectionFailure =false;
    // Set this to true to start the sign-in resolution on the next connection failure
    public static boolean mAutoStartSignInFlow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // __ GAME PLAY SERVICE CREATION __

        super.onCreate(savedInstanceState);

        // We create our GoogleApiClient object
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN) // let us use the G+ API
                .addApi(Games.API).addScope(Games.SCOPE_GAMES) // let us use the Games API
                .build();
    }


    /**
     * display leader board.
     * This method is intent to be used in response to a user dialogue button clicking
     */
    public void displayLeaderBoard(DisplayLeaderBoardEvent displayLeaderBoardEvent) {
        if (mGoogleApiClient.isConnected()) {
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, getString(R.string.gplay_games_leaderboard_id)), RC_LEADERBOARD);
        } else {
            // Passing true lets the next connection failure start the sign-in resolution. The
            // board is not reopened after the connection succeeds.
            connectApiClient(true);
        }
    }

    /**
     * update leader board.
     */
    public void updateLeaderBoard(UpdateLeaderBoardEvent updateLeaderBoardEvent) {
        if (mGoogleApiClient.isConnected()) {
            // The score is the local report total from Prefs. Nothing is sent while disconnected,
            // and nothing is queued for later.
            int score = Prefs.getNbReportsTotal(context);
            // submit the total number of reports as score
            Games.Leaderboards.submitScore(mGoogleApiClient, context.getString(R.string.gplay_games_leaderboard_id), score);
        }
    }

    public void displayAchievements(DisplayAchievementsEvent achievementsEvent) {
        if(mGoogleApiClient.isConnected()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_ACHIEVEMENTS);
        } else {
            connectApiClient(true);
        }
    }
    /**
     * unlock achievement
     */
    public void unlockAchievement(UnlockAchievementsEvent unlockAchievementEvent) {
        // once authenticated then send message to Google play game services achievement API
        if(!Prefs.isAchievementUnlocked(context, unlockAchievementEvent.achievement)) {
            // For incremental achievements, nothing is recorded in Prefs, so every event
            // increments again.
            if(unlockAchievementEvent.achievement.isIncremental) {
                // TODO handle incremental achievements prefs, for now increment only google play side
                if(mGoogleApiClient.isConnected()) {
                    Games.Achievements.increment(mGoogleApiClient, unlockAchievementEvent.achievement.key, 1);
                }
            } else {
                if(mGoogleApiClient.isConnected()) {
                    Games.Achievements.unlock(mGoogleApiClient, unlockAchievementEvent.achievement.key);
                    // The achievement is marked locally only when the unlock call was made. A
                    // disconnected call is retried on the next event.
                    Prefs.unlockAchievement(context, unlockAchievementEvent.achievement);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        Logs.xavDebug(this, "GameActivity.onStart");
        super.onStart();
        // autoconnect on start
        connectApiClient(false);
    }

    @Override
    protected void onStop() {
        Logs.xavDebug(this, "GameActivity.onStop");
        super.onStop();
        if (mGoogleApiClient.isConnected()) {
            // The client disconnects on stop. onStart reconnects it, so connection state follows
            // visibility.
            mGoogleApiClient.disconnect();
        }
    }

    // Called when we are connected to Google Play game services
    @Override
    public void onConnected(Bundle connectionHint) {
        Logs.debug(this, "onConnected() called. Sign in successful!");
        accountManager.connectUser(Games.getCurrentAccountName(mGoogleApiClient));
        bus.post(new OnAccountConnectedEvent(accountManager.getAccountName()));
    }

    // Called when we are disconnected from Google Play game services
    @Override
    public void onConnectionSuspended(int i) {
        Logs.debug(this, "onConnectionSuspended() called. Trying to reconnect.");
        accountManager.disconnectUser();
        bus.post(new OnAccountDisconnectedEvent());
        // Reconnects without user intent, so a failure does not prompt sign-in.
        connectApiClient(false);
    }

    /**
     * Called when {@code mGoogleApiClient} encounters a connection error.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logs.debug(this, "onConnectionFailed() called, result: " + connectionResult);
        // The user is marked disconnected even when the failure is ignored below.
        accountManager.disconnectUser();
        if (mResolvingConnectionFailure) {
            // already resolving
            Logs.debug(this, "onConnectionFailed, ignoring connection failure; already resolving.");
            return;
        }

        // Both flags are cleared before resolving, so a failure triggers at most one sign-in
        // prompt. mResolvingConnectionFailure stays set until onActivityResult returns RC_SIGN_IN.
        if (mSignInClicked || mAutoStartSignInFlow) {
            // try to sign the user in
            GameActivity.mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient,
                    connectionResult, RC_SIGN_IN, getString(R.string.sign_in_failed));

        }
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        if (request == RC_SIGN_IN) {
            mSignInClicked = false;
            // Clearing this flag lets later failures be handled again.
            mResolvingConnectionFailure = false;
            if (response == RESULT_OK) {
                // try connecting again
                connectApiClient(false);
            } else {
                BaseGameUtils.showActivityResultError(this, request, response, R.string.sign_in_failed);
            }
        }
    }
    public void connectApiClient(boolean userClickedTheDialogButton) {
        Logs.xavDebug(this, "GameActivity.connectApiClient("+userClickedTheDialogButton+")");
        // remember whether the user asked for it, so a connection failure may start the sign-in resolution
        this.mSignInClicked = userClickedTheDialogButton;
        // connect only runs from the callback, after the GET_ACCOUNTS permission check reached
        // through the bus.
        bus.post(new AssertPermissionEvent(Manifest.permission.GET_ACCOUNTS, () -> {mGoogleApiClient.connect();}));
    }

    /**
     * Attempt to connect Google Play Services
     */
    public void connectAccount(ConnectAccountEvent connectAccountEvent) {
        Logs.debug(this, "[GameActivity] connectAccount");
        // Does nothing when already connected, so the sign-in flag is not overwritten.
        if (!mGoogleApiClient.isConnected()) {
            Logs.debug(this, "[GameActivity] connect");
            connectApiClient(true);
        }
    }

    public void disconnectAccount(DisconnectAccountEvent disconnectAccountEvent) {
        Logs.debug(this, "[GameActivity] disconnectAccount");
        if (mGoogleApiClient.isConnected()) {
            Logs.debug(this, "[GameActivity] disconnect");
            // Account state and the event are updated only if a connection existed. Calling this
            // while disconnected does nothing.
            mGoogleApiClient.disconnect();
            accountManager.disconnectUser();
            bus.post(new OnAccountDisconnectedEvent());
        }
    }
}
