package com.brirotor.camera.photo.blur.pstr;

import android.net.Uri;

/**
 * Values that GalleryActivity, CropView and SaveActivity hand on to each other.
 */
public class Utils {
    public static Uri selectedImageUri;
    public static String pth;
    public static byte[] bytearray;
}
