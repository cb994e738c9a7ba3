package fr.telronex.freeparking.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.github.belrebex.utils.Logs;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Helpers for the Google Play games sign-in flow.
 */
public class BaseGameUtils {

    /**
     * Starts the resolution of a failed connection when it has one and returns true while it
     * runs; otherwise shows the fallback message and returns false.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
                                                   int requestCode, String fallbackErrorMessage) {
        if (result.hasResolution()) {
            try {
                // The outcome arrives in the activity's onActivityResult with requestCode; true
                // means the resolution screen is running.
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // The resolution intent was cancelled, so connecting again gives a fresh result.
                client.connect();
                // No alert is shown on this path.
                return false;
            }
        }
        // Reached when there is no resolution: the error code is only logged, and the user sees
        // the fallback text.
        Logs.error(BaseGameUtils.class, "connection failed, error code " + result.getErrorCode());
        showAlert(activity, fallbackErrorMessage);
        return false;
    }

    /**
     * Tells the user that the activity answering requestCode ended without success.
     */
    public static void showActivityResultError(Activity activity, int requestCode, int actResp, int errorDescription) {
        // errorDescription is a string resource id; actResp is the activity result code and is
        // only logged.
        Logs.error(BaseGameUtils.class, "request " + requestCode + " ended with " + actResp);
        showAlert(activity, activity.getString(errorDescription));
    }

    private static void showAlert(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
    }
}
