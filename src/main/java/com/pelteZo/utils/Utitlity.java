/*
 * Small UI helpers behind one lazily created shared instance: a progress dialog with a message,
 * and a long Snackbar over an activity's content.
 */
package com.pelteZo.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.design.widget.Snackbar;

public class Utitlity {

    private static Utitlity instance;

    public static Utitlity getInstance() {
        if (instance == null) {
            instance = new Utitlity();
        }
        return instance;
    }

    // The dialog is returned unshown: the caller shows and dismisses it.
    public ProgressDialog getProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        return progressDialog;
    }

    public void showSnackBar(String message, Activity activity) {
        // The Snackbar is anchored to the activity's content root, so the activity's layout must
        // already be set when this is called.
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }
}
