package com.github.belrebex.utils;

import android.app.Dialog;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import fr.telronex.freeparking.R;

/**
 * Plain Material dialogs: a notice, a yes/no question and a loader.
 */
public class Dialogs {

    /**
     * Called with true when the user answers yes; a no only closes the dialog.
     */
    public interface OnAnswerListener {
        void onAnswer(boolean yes);
    }

    /**
     * Message with an OK button.
     */
    public static Dialog notify(Context context, String message) {
        // Every builder here is shown before it is returned, so callers get a dialog already on
        // screen.
        return new MaterialDialog.Builder(context).content(message).theme(Theme.LIGHT)
                .positiveText(android.R.string.ok).show();
    }

    /**
     * Question with yes and no buttons.
     */
    public static Dialog ask(Context context, String title, String message, final OnAnswerListener onYes) {
        return new MaterialDialog.Builder(context).title(title).content(message).theme(Theme.LIGHT)
                .positiveText(android.R.string.yes).negativeText(android.R.string.no)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Dismissed before the listener runs, so the listener may open another
                        // dialog; a null onYes throws only once yes is pressed.
                        dialog.dismiss();
                        onYes.onAnswer(true);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        // onYes is not called on no.
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Indeterminate progress the user cannot dismiss; the caller dismisses it.
     */
    public static Dialog loader(Context context) {
        // progress(true, 0) is indeterminate, and cancelable(false) keeps back and outside touches
        // from closing it.
        return new MaterialDialog.Builder(context).content(R.string.common_loading)
                .progress(true, 0).theme(Theme.LIGHT).cancelable(false).show();
    }
}
