/*
 * One ProgressDialog per helper; because it can't be cancelled, back presses do not close it and
 * only hide ends it. show and hide can be repeated on the same dialog.
 */
package com.lanbefen.progress;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A wait dialog shown while a request is on its way.
 */
public class ProgressHelper {

    private final ProgressDialog dialog;

    public ProgressHelper(Context context) {

        dialog = new ProgressDialog(context);

        dialog.setMessage("Please wait...");

        dialog.setCancelable(false);
    }

    public void show() {

        dialog.show();
    }

    public void hide() {

        dialog.dismiss();
    }
}
