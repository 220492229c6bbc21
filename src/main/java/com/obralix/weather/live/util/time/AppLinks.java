/*
 * Sends the user to the store page to rate this app or to browse the publisher's other apps,
 * trying a store-app URI first and a web page second. It also opens a mail app with a fixed
 * recipient and the app name as the subject.
 */
package com.obralix.weather.live.util.time;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obralix.weather.live.R;

public class AppLinks {

    private static void open(Context context, String marketUri, String webUri) {
        try {
            // NEW_TASK lets this start from a context that is not an Activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // This runs when no app handles the market scheme. If the web URI has no handler
            // either, that exception propagates to the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void sendFeedback(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no mail app installed, the send is skipped without any message.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public static void rateApp(Context context) {
        open(context, "market://details?id=" + context.getPackageName(),
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    public static void moreApps(Context context) {
        open(context, "market://search?q=pub:Obralix", "https://play.google.com/store/search?q=pub:Obralix");
    }
}
