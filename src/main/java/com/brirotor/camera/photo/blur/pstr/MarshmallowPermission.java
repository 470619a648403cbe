/*
 * Checks runtime permissions with ContextCompat and, when any is missing, asks through
 * ActivityCompat. The answer reaches the activity's onRequestPermissionsResult under request code
 * 1 for phone state or 2 for storage. Neither helper waits for that answer, so work that needs a
 * grant happens only on a later call that finds it granted.
 */
package com.brirotor.camera.photo.blur.pstr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission requests (API 23 and up).
 */
public class MarshmallowPermission {

    /**
     * Asks for READ_PHONE_STATE until it is granted; once granted, registers the device for push
     * messages with the given server.
     */
    public static void readPhoneStatePermission(Activity activity, String serverUrl, String appName) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // Registration is skipped on this call; it runs only when a later call finds the
            // permission granted.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            MyCustomGCM.myGCM(activity, serverUrl, appName);
        }
    }

    public static void readExternalStoragePermission(Activity activity, Context context) {
        // One missing permission of the pair is enough to request both; with both granted nothing
        // happens.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
    }
}
