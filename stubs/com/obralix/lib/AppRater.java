// Stands in for AppRater of the maker's own library (not served): a rate-app dialog shown once the
// app has been left enough times, until the user rates it or sends feedback.
package com.obralix.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {
    private static final String PREFS = "app_rater";
    private static final String KEY_COUNT = "launch_count";
    private static final String KEY_DONE = "dont_show_again";

    private static boolean dialogDismissed = false;

    public static boolean isDialogDismissed() {
        return dialogDismissed;
    }

    public static void setDialogDismissed(boolean dismissed) {
        dialogDismissed = dismissed;
    }

    /**
     * Counts this call and shows the dialog from the launchesUntilPrompt-th call on; returns whether it was shown.
     */
    public static boolean showRateDialogIfNeeded(final Activity activity, int launchesUntilPrompt, final String email, final String appName) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_DONE, false)) {
            return false;
        }
        int count = prefs.getInt(KEY_COUNT, 0) + 1;
        prefs.edit().putInt(KEY_COUNT, count).apply();
        if (count < launchesUntilPrompt) {
            return false;
        }
        dialogDismissed = false;
        new AlertDialog.Builder(activity)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONE, true).apply();
                        openStorePage(activity);
                    }
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("Send feedback", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONE, true).apply();
                        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                        mail.putExtra(Intent.EXTRA_SUBJECT, appName + " feedback");
                        try {
                            activity.startActivity(mail);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialogDismissed = true;
                    }
                })
                .show();
        return true;
    }

    private static void openStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
