package com.brirotor.camera.photo.blur.pstr;

import android.content.Context;

/**
 * Stand-in for push-message registration (GCM and its server), which is not rebuilt here: it
 * contacts nothing.
 */
public class MyCustomGCM {

    public static void myGCM(Context context, String serverUrl, String appName) {
    }
}
