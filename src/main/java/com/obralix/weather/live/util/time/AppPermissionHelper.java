/*
 * Checks and requests location, phone state, overlay, notification, device-admin and
 * location-services access. Runtime permissions go through ActivityCompat and need an Activity
 * context. Special access opens the matching settings screen, for a result when the context is an
 * Activity and otherwise in a new task. The calling activity's result handlers must match the
 * request codes used here.
 */
package com.obralix.weather.live.util.time;

import android.Manifest;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import java.util.List;

public class AppPermissionHelper {
    private static AppPermissionHelper instance;

    public static AppPermissionHelper getInstance() {
        // The helper has no state besides this field, so every instance behaves the same.
        if (instance == null)
            instance = new AppPermissionHelper();
        return instance;
    }

    private boolean isGranted(Context context, String permission) {
        // Anything other than PERMISSION_GRANTED, including a permission that was never declared,
        // counts as missing.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // Starts the intent for a result when the context is an Activity, else in a new task
    private void startForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Without an Activity there is no result callback, and starting an activity from
            // another context needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public boolean hasLocationPermission(Context context) {
        // Either grant is enough, so coarse location alone passes.
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public void requestLocationPermission(Context context) {
        // From a context that is not an Activity, nothing is requested and no callback follows.
        // Otherwise the answer reaches onRequestPermissionsResult with code 1004.
        if (context instanceof Activity)
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1004);
    }

    public boolean hasPhoneStatePermission(Context context) {
        return isGranted(context, Manifest.permission.READ_PHONE_STATE);
    }

    public void requestPhoneStatePermission(Context context) {
        if (context instanceof Activity)
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 1010);
    }

    // The lock screen receiver reads the call state
    public boolean hasRequiredPermissions(Context context) {
        return hasPhoneStatePermission(context);
    }

    public boolean canDrawOverlays(Context context) {
        // Below API 23 the overlay permission is granted at install, so the check returns true
        // there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public boolean hasOverlayPermission(Context context) {
        return canDrawOverlays(context);
    }

    // The lock screen is a system overlay
    public boolean hasLockScreenPermission(Context context) {
        return canDrawOverlays(context);
    }

    public void requestOverlayPermission(Context context) {
        // The package URI opens this app's entry on the overlay screen directly; the action exists
        // from API 23, the same level where canDrawOverlays can return false.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        startForResult(context, intent, 1002);
    }

    public boolean hasNotificationPermission(Context context) {
        // This reflects the app-wide notification switch, not any single channel.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public void requestNotificationPermission(Context context) {
        Intent intent;
        // From API 26 a per-app notification screen takes the package as an extra; older versions
        // open the app details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        startForResult(context, intent, 1009);
    }

    public boolean isDeviceAdminActive(Context context) {
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // A missing service or no active admins counts as inactive.
        List<ComponentName> admins = manager == null ? null : manager.getActiveAdmins();
        if (admins != null) {
            for (ComponentName admin : admins) {
                // Matches by package only, so any admin component of this app counts.
                if (admin.getPackageName().equals(context.getPackageName()))
                    return true;
            }
        }
        return false;
    }

    // Opens the security settings, where the device admin apps are turned on
    public void requestDeviceAdmin(Context context) {
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        // This never asks for a result, so an Activity caller learns the outcome only by calling
        // isDeviceAdminActive again.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // When started from an Activity, the result comes back with request code 1005.
        startForResult(context, intent, 1005);
    }

    public void requestEnableGps(Context context) {
        // This only opens the location settings; the user has to switch the setting on there.
        openLocationSettings(context);
    }
}
