// Stands in for DebugLog of the unpublished com.utility library: app logging through android.util.Log.
package com.utility;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void logd(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logi(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logn(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void loge(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void loge(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
