/*
 * Builds and shows an AlertDialog with a single tinted OK button, and can tie the activity's end
 * to the dialog's end; showAlert only forwards to showDialog.
 */
package br.com.apps.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Alerts shown over a screen.
 */
public class DialogUtils {

    /**
     * Shows the text with an OK button in the given colour; with finishActivity, closing the alert
     * also finishes the activity.
     */
    public static void showDialog(final Activity activity, int color, String message, final boolean finishActivity) {
        // A null listener on the OK button still closes the dialog, which then runs the dismiss
        // listener.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Any dismissal, whether by the button, back or a touch outside, reaches
                        // here, so the activity ends however the alert closes.
                        if (finishActivity) {
                            activity.finish();
                        }
                    }
                })
                .create();
        dialog.show();
        // getButton returns the button only once show() has built the dialog's views, so this must
        // follow show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
    }

    public static void showAlert(Activity activity, int color, String message, boolean finishActivity) {
        showDialog(activity, color, message, finishActivity);
    }
}
