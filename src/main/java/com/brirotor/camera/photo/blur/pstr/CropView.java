/*
 * Shows a picture in a crop frame and, on the done tap, turns the selected area into JPEG bytes
 * for the next screen. The "camera" extra picks the source: exactly "cameraimage" decodes
 * temp.jpg, while any other value or none opens Utils.selectedImageUri, which must then be set
 * before launch. The same temp.jpg is read as the camera source and later overwritten with the
 * crop.
 */
package com.brirotor.camera.photo.blur.pstr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image that GalleryActivity hands over and passes the crop to SaveActivity, in
 * Utils.bytearray and in temp.jpg at the storage root.
 */
public class CropView extends Activity {
    CropImageView cropImageView;
    ImageView done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropImageView = (CropImageView) findViewById(R.id.cropimage);
        done = (ImageView) findViewById(R.id.done);

        // Final so the click listener can reach it; it is read here for the camera case and
        // rewritten on done.
        final File tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        try {
            // "cameraimage": the camera wrote temp.jpg; "gallery": the picked Uri.
            if ("cameraimage".equals(getIntent().getStringExtra("camera"))) {
                cropImageView.setImageBitmap(BitmapFactory.decodeFile(tempFile.getAbsolutePath()));
            } else {
                cropImageView.setImageBitmap(BitmapFactory.decodeStream(
                        getContentResolver().openInputStream(Utils.selectedImageUri)));
            }
        } catch (IOException e) {
            // A failed open only logs, so the screen still appears without an image and done keeps
            // its listener.
            e.printStackTrace();
        }

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Always JPEG at quality 100, so a PNG pick also leaves as JPEG.
                cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 100, stream);
                // Set before the file write, so SaveActivity has the bytes even when the write
                // fails.
                Utils.bytearray = stream.toByteArray();
                try {
                    FileOutputStream out = new FileOutputStream(tempFile);
                    out.write(Utils.bytearray);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(CropView.this, SaveActivity.class));
            }
        });
    }
}
