/*
 * Shows an edited image and lets the user save or share it. The image comes from the shared byte
 * array in Utils, which must be filled before this activity starts, and is shown inside the frame
 * layout. Saving captures that frame as drawn on screen and writes it as a new JPEG in a "Blur
 * Photo" folder in external storage. Sharing works with a temp.jpg file in the storage root. Both
 * the save and share buttons first ask BannerAndFullAD for a counter-based full-screen ad.
 */
package com.brirotor.camera.photo.blur.pstr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class SaveActivity extends Activity {
	ImageView back, save, share;
	ImageView myimage;
	FrameLayout fl;
	/**
	 * Holds the bitmap from the last save, so the next save can recycle it first.
	 */
	Bitmap icon;
	boolean isPhotosave=false;
	FrameLayout adBar;
	OutputStream outputStream;

	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * Holds the storage root until the share handler finds temp.jpg there.
	 */
	File tempFile;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save);
		adBar = (FrameLayout)findViewById(R.id.adBar);
		// The banner is only requested when a network is available, so offline the adBar frame
		// stays empty.
		if(BannerAndFullAD.isNetworkAvailable(getApplicationContext()))
		{
			BannerAndFullAD.LoadBannerAd(adBar,getApplicationContext());
		}
		back = (ImageView) findViewById(R.id.back);
		save = (ImageView) findViewById(R.id.save);
		share = (ImageView) findViewById(R.id.share_icon);
		myimage = (ImageView) findViewById(R.id.displayimage);
		fl = (FrameLayout) findViewById(R.id.frame);

		// If this array is null, the decode line below throws, because it reads its length.
		byte[] bytearray = Utils.bytearray;
		myimage.setImageBitmap(BitmapFactory.decodeByteArray(bytearray, 0, bytearray.length));

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();				
			}
		});

		save.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());
				save();
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());
				tempFile = new File(Environment
						.getExternalStorageDirectory().toString());
				// Looks for temp.jpg directly in the storage root. If it is absent, or the root
				// cannot be listed, tempFile stays as the root directory and nothing is shared.
				File[] files = tempFile.listFiles();
				for (File temp : files == null ? new File[0] : files) {
					if (temp.getName().equals("temp.jpg")) {
						tempFile = temp;
						break;
					}
				}
				Bitmap bitmap = BitmapFactory.decodeFile(tempFile
						.getAbsolutePath(), new BitmapFactory.Options());
				if (bitmap == null) {
					Toast.makeText(getApplicationContext(),"No Image To Share",Toast.LENGTH_SHORT).show();
					return;
				}

				// The picture is already decoded in memory, so the file can be removed here and
				// written again from the bitmap below.
				tempFile.delete();

				File myDir = new File(Environment
						.getExternalStorageDirectory().toString());
				myDir.mkdirs();
				File file = new File(myDir, "temp" + ".jpg");
				Intent share = new Intent(Intent.ACTION_SEND);
				// The stream points at the same temp.jpg path in the storage root that was just
				// searched and deleted.
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				share.setType("image/*");
				// The chooser is started first, and the file is then written on this thread after
				// startActivity returns.
				startActivity(Intent.createChooser(share, "Share Image Using..."));

				try {

					outputStream = new FileOutputStream(file);

					try {
						// The picture is written back at JPEG quality 85.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
						outputStream.flush();

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// The finally block closes the stream even when compress or flush throws.
						outputStream.close();
					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * The name is Image_n.jpg with n a random number from 0 to 9999, stepped up past names that
	 * are taken, so no earlier save is replaced.
	 */
	private void save() {
        // mkdirs does nothing if the folder already exists, so repeated saves all use the same
        // folder.
        File myDir = new File(Environment.getExternalStorageDirectory().toString() + "/" + "Blur Photo");    
        myDir.mkdirs();
        Random generator = new Random();
		int n = 10000;
		n = generator.nextInt(n);  // random number in 0..9999
        String fname = "Image_"+n+".jpg";
        File file = new File (myDir, fname);
        while (file.exists ()) file = new File (myDir, "Image_"+(++n)+".jpg");
        try {
            // Frees the pixels kept from the previous save before a new capture is made.
            if(icon!=null){
                icon.recycle();
                icon = null;
            }
            // The drawing cache holds the frame as drawn, including any child views laid over the
            // image.
            fl.setDrawingCacheEnabled(true);
            fl.refreshDrawableState();
            fl.buildDrawingCache();
            icon = Bitmap.createBitmap(fl.getWidth(), fl.getHeight(), Bitmap.Config.RGB_565);
            // The cache is copied into a bitmap of its own, so the image is kept after the cache
            // is turned off below.
            icon=Bitmap.createBitmap(fl.getDrawingCache());
            FileOutputStream out = new FileOutputStream(file);
            
            icon.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Toast.makeText(getApplicationContext(),"Image Saved Successfully",Toast.LENGTH_SHORT).show();
            
            
            out.flush();
            out.close();
            fl.setDrawingCacheEnabled(false);
            // Set only when every step above finished without an exception.
            isPhotosave = true;
            
            
            
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"Image Not Saved",Toast.LENGTH_SHORT).show();
        }
	}
}
