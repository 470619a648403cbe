package com.brirotor.camera.photo.blur.pstr;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad network (banner and full-screen ads), which is not rebuilt here: it shows
 * no ad. Only the network check is real.
 */
public class BannerAndFullAD {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void LoadBannerAd(FrameLayout adBar, Context context) {
    }

    public static void loadFullScreenAd(Context context) {
    }

    public static void loadFullScreenAdByCounter(Context context) {
    }
}
