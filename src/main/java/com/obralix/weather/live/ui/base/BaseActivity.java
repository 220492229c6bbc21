/*
 * Gives activities a short toast helper and one reusable progress dialog that the user cannot
 * cancel. The dialog is created on first show; after that only its message changes.
 */
package com.obralix.weather.live.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    public Context getContext() {
        return this;
    }

    public void showMessage(String message) {
        showToastMessage(message);
    }

    public void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Because it is not cancelable, back presses and outside taps leave it up, and only
            // hideProgressDialog dismisses it.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        // A repeat call while the dialog is visible skips show, so it only updates the text.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (isProgressShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }
}
