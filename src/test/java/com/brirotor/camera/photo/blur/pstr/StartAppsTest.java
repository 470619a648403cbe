/*
 * Checks the launcher screen under Robolectric: a full-screen window without title, the start and
 * privacy buttons, and a 21-item grid whose taps open each item's stored text only while a network
 * is connected. launch finds the launcher activity through the manifest, so GalleryActivityTest
 * reuses it to begin from the same screen.
 */
package com.brirotor.camera.photo.blur.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartAppsTest {
    StartApps activity;
    GridView grid;

    /** Starts the manifest's launcher activity, as the host does. */
    static StartApps launch() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The manifest's launcher entry names the class; asSubclass throws ClassCastException
        // unless it is StartApps or a subclass.
        String name = context.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        // The launch intent is passed so the activity sees the same intent the host would send.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(StartApps.class), main).setup().get();
    }

    @Before
    public void setUp() throws Exception {
        activity = launch();
        grid = (GridView) activity.findViewById(R.id.startappgrid);
    }

    @Test
    public void startsFullScreenWithTwentyOneAppsInTwoRows() {
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue(activity.findViewById(R.id.iv_start).isShown());
        assertTrue(activity.findViewById(R.id.iv_pp).isShown());
        assertEquals(21, grid.getAdapter().getCount());
        // 21 items over 11 columns make two rows, of 11 and 10.
        assertEquals(11, grid.getNumColumns());
    }

    @Test
    public void startOpensGalleryAndFinishes() {
        activity.findViewById(R.id.iv_start).performClick();
        assertEquals(GalleryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Start also finishes the launch screen, so back from the gallery does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyPolicyOpensItsAddress() {
        activity.findViewById(R.id.iv_pp).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://privacy.example/privacy-policy/"), view.getData());
    }

    @Test
    public void thumbnailOpensItsStoreAddressOnlyOnline() {
        // Positions 0 and 20 are the first and last of the 21 items.
        grid.performItemClick(null, 0, 0);
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                shadowOf(activity).getNextStartedActivity().getDataString());
        grid.performItemClick(null, 20, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.fl.dragon.monster.truck.pster",
                shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Offline, a tap shows the toast and starts nothing.
        grid.performItemClick(null, 1, 0);
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
