/*
 * Every alert is built the same way; the three public methods differ only in the title they pass
 * to show.
 */
package com.lanbefen.alert;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message in a dialog with an OK button, titled by its kind.
 */
public class AlertHelper {

    private final Context context;

    public AlertHelper(Context context) {

        this.context = context;
    }

    public void showSuccess(String message) {

        show("Success", message);
    }

    public void showError(String message) {

        show("Error", message);
    }

    public void showAlert(String message) {

        show("Alert", message);
    }

    private void show(String title, String message) {

        // A null listener on OK still dismisses the dialog when tapped; context must be able to
        // host a dialog, normally an Activity.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }
}
