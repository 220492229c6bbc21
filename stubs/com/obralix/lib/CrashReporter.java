// Stands in for CrashReporter of the maker's own library (not served): no crash reports are collected
// or sent here; uncaught exceptions are logged by com.utility.UtilsLib.preventCrashError.
package com.obralix.lib;

import android.app.Activity;

public class CrashReporter {

    public static void init(Activity activity) {
    }
}
