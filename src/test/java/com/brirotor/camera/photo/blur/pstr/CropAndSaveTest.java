/*
 * Runs CropView on a camera photo and on a gallery pick, then SaveActivity's back, save and share
 * buttons, under Robolectric. Helpers build blank bitmaps of a chosen size and format, write bytes
 * to a file, and read back only an image's dimensions after asserting it is JPEG. State passes
 * between screens through the static Utils fields and temp.jpg, so each test sets them before
 * building the activity it checks.
 */
package com.brirotor.camera.photo.blur.pstr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Native graphics make Bitmap.compress and BitmapFactory work on real pixels, so sizes read back
 * from encoded bytes are meaningful.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropAndSaveTest {
    /**
     * The same path CropView reads for the camera case and writes the crop to.
     */
    File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");

    static byte[] image(int width, int height, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Pixel content is irrelevant; only the size and the encoded format are checked.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(format, 100, out);
        return out.toByteArray();
    }

    static void write(File file, byte[] bytes) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
    }

    static BitmapFactory.Options bounds(byte[] jpeg) {
        // FF D8 is the JPEG start-of-image marker, so a PNG here fails before decoding.
        assertTrue(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        return options;
    }

    /** Opens CropView as GalleryActivity does, checks the image it shows, and taps done. */
    void cropAndCheck(String camera, int width, int height) throws Exception {
        CropView crop = Robolectric.buildActivity(CropView.class,
                new Intent().putExtra("isFromMain", true).putExtra("camera", camera)).setup().get();
        CropImageView view = (CropImageView) crop.findViewById(R.id.cropimage);
        // The bitmap is read from the crop view's first child ImageView.
        Bitmap shown = ((BitmapDrawable) ((ImageView) view.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(width, shown.getWidth());
        assertEquals(height, shown.getHeight());

        RectF window = view.getActualCropRect();
        crop.findViewById(R.id.done).performClick();
        assertEquals(SaveActivity.class.getName(),
                shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        BitmapFactory.Options cropped = bounds(Utils.bytearray);
        // The delta of 1 allows for the float rectangle rounding differently from the whole-pixel
        // crop, for example a width of 199.5 rounding to 200 while the crop holds 199 pixels.
        assertEquals(Math.round(window.width()), cropped.outWidth, 1);
        assertEquals(Math.round(window.height()), cropped.outHeight, 1);
        // temp.jpg must hold exactly the bytes placed in Utils.bytearray.
        assertArrayEquals(Utils.bytearray, Files.readAllBytes(temp.toPath()));
    }

    @Test
    public void cropsTheCameraPhoto() throws Exception {
        write(temp, image(200, 120, Bitmap.CompressFormat.JPEG));
        cropAndCheck("cameraimage", 200, 120);
    }

    @Test
    public void cropsTheGalleryPick() throws Exception {
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        write(picked, image(90, 160, Bitmap.CompressFormat.PNG));
        // A file Uri lets the content resolver open the PNG directly; the crop still comes out as
        // JPEG, which bounds checks.
        Utils.selectedImageUri = Uri.fromFile(picked);
        cropAndCheck("gallery", 90, 160);
    }

    @Test
    public void showsTheCropAndBackFinishes() {
        // Set before setup, since the shown bitmap must match this 50 by 40 image.
        Utils.bytearray = image(50, 40, Bitmap.CompressFormat.JPEG);
        SaveActivity save = Robolectric.setupActivity(SaveActivity.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) save.findViewById(R.id.displayimage))
                .getDrawable()).getBitmap();
        assertEquals(50, shown.getWidth());
        assertEquals(40, shown.getHeight());
        save.findViewById(R.id.back).performClick();
        assertTrue(save.isFinishing());
    }

    @Test
    public void saveWritesTheFrameIntoBlurPhoto() throws Exception {
        Utils.bytearray = image(50, 40, Bitmap.CompressFormat.JPEG);
        SaveActivity save = Robolectric.setupActivity(SaveActivity.class);
        save.findViewById(R.id.save).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Blur Photo").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image_\\d{1,4}\\.jpg"));
        FrameLayout frame = (FrameLayout) save.findViewById(R.id.frame);
        BitmapFactory.Options image = bounds(Files.readAllBytes(saved[0].toPath()));
        // The saved file takes the frame layout's size, not the 50 by 40 source.
        assertEquals(frame.getWidth(), image.outWidth);
        assertEquals(frame.getHeight(), image.outHeight);
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());

        // The loop fills Image_0 to Image_9999, reusing the first saved name, so the folder then
        // holds 10000 files and the count of 10001 needs the second save to add a file rather than
        // overwrite one.
        for (int n = 0; n < 10000; n++) {
            new File(saved[0].getParentFile(), "Image_" + n + ".jpg").createNewFile();
        }
        save.findViewById(R.id.save).performClick();
        assertEquals(10001, saved[0].getParentFile().list().length);
    }

    @Test
    public void shareSendsTempJpgRewrittenAsJpeg() throws Exception {
        MediaStandIn.register();
        Utils.bytearray = image(50, 40, Bitmap.CompressFormat.JPEG);
        SaveActivity save = Robolectric.setupActivity(SaveActivity.class);
        File root = Environment.getExternalStorageDirectory();
        // File.delete removes only an empty directory, so this passing also shows the root held
        // nothing before the first share.
        assertTrue(root.delete());
        save.findViewById(R.id.share_icon).performClick();
        // Robolectric's decodeFile leaves an empty file at the missing path it was given.
        root.delete();
        // Restoring the root lets the second tap find a folder but still no decodable image.
        root.mkdirs();
        save.findViewById(R.id.share_icon).performClick();
        assertNull(shadowOf(save).getNextStartedActivity());
        assertEquals("No Image To Share", ShadowToast.getTextOfLatestToast());

        // A PNG saved under the .jpg name; bounds below then proves share rewrote it as JPEG at
        // the same 60 by 30 size.
        write(temp, image(60, 30, Bitmap.CompressFormat.PNG));
        save.findViewById(R.id.share_icon).performClick();

        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image Using...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(temp), send.getParcelableExtra(Intent.EXTRA_STREAM));
        BitmapFactory.Options image = bounds(Files.readAllBytes(temp.toPath()));
        assertEquals(60, image.outWidth);
        assertEquals(30, image.outHeight);
    }
}
