/*
 * Wraps a ProgressDialog with a fixed wait message. The user cannot cancel it, so every
 * showDialoge must be matched by a dismiss in code.
 */
package com.zennotec.Retrofit;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomProgressDialog {

    private final ProgressDialog progressDialog;

    public CustomProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
    }

    public void showDialoge() {
        progressDialog.show();
    }

    public void dismiss() {
        progressDialog.dismiss();
    }
}
