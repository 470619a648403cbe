/*
 * Drives GalleryActivity under Robolectric: the gallery and camera buttons and the results they
 * get back, which must reach CropView with the right "camera" extra and Utils values; back leading
 * to MoreApps and its link grid; the permission requests made on resume; image loader setup; and
 * the listing of the "Photo Blur" folder. MediaStandIn answers the MediaStore queries the gallery
 * path needs.
 */
package com.brirotor.camera.photo.blur.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    /**
     * JUnit builds a new test instance per method, so each test gets a freshly set-up activity.
     */
    GalleryActivity activity = Robolectric.setupActivity(GalleryActivity.class);

    @Test
    public void galleryPickHandsUriAndPathToCropView() {
        MediaStandIn.register();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        activity.findViewById(R.id.gallery).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Cleared so the next lookup sees only what the result starts.
        shadow.clearNextStartedActivities();

        // A cancelled result starts nothing even though it carries data.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, new Intent().setData(picked));
        assertNull(shadow.getNextStartedActivity());

        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, Utils.selectedImageUri);
        // The path comes from querying the picked Uri, which MediaStandIn answers with PATH.
        assertEquals(MediaStandIn.PATH, Utils.pth);
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropView.class.getName(), crop.getComponent().getClassName());
        assertTrue(crop.getBooleanExtra("isFromMain", false));
        // Any value but "cameraimage" makes CropView open Utils.selectedImageUri.
        assertEquals("gallery", crop.getStringExtra("camera"));
    }

    @Test
    public void cameraAsksForTempJpgAndOpensCropView() {
        MediaStandIn.register();
        // Preset so the camera path can be seen clearing it.
        Utils.selectedImageUri = Uri.parse("content://media/external/images/media/7");
        activity.findViewById(R.id.camera).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
        // The output file is the temp.jpg that CropView decodes for "cameraimage".
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")),
                capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadow.clearNextStartedActivities();

        shadow.receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        // A second tap before the OK result; the result is still delivered for the first capture
        // intent.
        activity.findViewById(R.id.camera).performClick();
        shadow.clearNextStartedActivities();
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        // The camera result drops any earlier gallery pick.
        assertNull(Utils.selectedImageUri);
        assertEquals("cameraimage", shadow.getNextStartedActivity().getStringExtra("camera"));
    }

    @Test
    public void backFinishesAndMoreAppsOpensLinks() throws Exception {
        StartApps start = StartAppsTest.launch();
        start.findViewById(R.id.iv_start).performClick();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        // Back both finishes the gallery and starts MoreApps, which the next line builds from the
        // started intent.
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        MoreApps more = Robolectric.buildActivity(MoreApps.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();

        GridView grid = (GridView) more.findViewById(R.id.moreappgrid);
        // The list StartApps filled at launch, with 21 entries.
        assertEquals(21, grid.getAdapter().getCount());
        grid.performItemClick(null, 3, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.voice.video.custom.pstr",
                shadowOf(more).getNextStartedActivity().getDataString());
        // With no active network isNetworkAvailable returns false.
        shadowOf((ConnectivityManager) more.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Cleared so the null check sees only the offline click.
        shadowOf(more).clearNextStartedActivities();
        grid.performItemClick(null, 3, 0);
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(more).getNextStartedActivity());
    }

    @Test
    public void resumeAsksForEachPermissionUntilGranted() {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        ShadowActivity shadow = shadowOf(controller.get());
        // The first setup asks for both storage permissions in one request.
        assertTrue(Arrays.equals(storage, shadow.getLastRequestedPermission().requestedPermissions));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // With storage granted, the next resume asks for phone state.
        controller.pause().resume();
        assertTrue(Arrays.equals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadow.getLastRequestedPermission().requestedPermissions));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With every permission granted, a new activity requests nothing.
        assertNull(shadowOf(Robolectric.setupActivity(GalleryActivity.class)).getLastRequestedPermission());
    }

    @Test
    public void initImageLoaderInitialisesTheLoader() {
        GalleryActivity.initImageLoader(activity);
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void getFromSdcardListsPhotoBlurFiles() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Photo Blur");
        dir.mkdirs();
        File a = new File(dir, "a.jpg");
        File b = new File(dir, "b.jpg");
        a.createNewFile();
        b.createNewFile();
        // Compared as sets because the order of a directory listing is not fixed.
        assertEquals(new HashSet<String>(Arrays.asList(a.getAbsolutePath(), b.getAbsolutePath())),
                new HashSet<String>(activity.getFromSdcard()));
    }
}
