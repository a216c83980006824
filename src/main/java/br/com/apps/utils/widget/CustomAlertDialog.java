/*
 * An AlertDialog that takes its theme and cancelability up front and lets the caller build its one
 * button.
 */
package br.com.apps.utils.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

/**
 * An alert whose one button is made by the caller, who sets its listener.
 */
public class CustomAlertDialog extends AlertDialog {

    public CustomAlertDialog(Context context, int theme, boolean cancelable) {
        super(context, theme);
        // With false, back and outside touches don't close it, so only code, such as the button's
        // listener, can dismiss it.
        setCancelable(cancelable);
    }

    /** A button with the text, shown in the dialog below its message. */
    public Button createButton(String text) {
        Button button = new Button(getContext());
        button.setText(text);
        // setView replaces any earlier view, so a second call leaves only the newer button.
        setView(button);
        return button;
    }
}
