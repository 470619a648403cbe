/*
 * Lets the user choose a photo from the media gallery or take one with the camera, then opens
 * CropView on it. Each button sets a flag and starts an activity for a result. onActivityResult
 * reads that flag to decide which branch runs. The gallery branch turns the returned content URI
 * into a file path and stores both in Utils before opening CropView. The camera branch relies on
 * the capture app having written temp.jpg to the storage root. onResume asks for permissions on
 * every return to the screen, and Back opens MoreApps.
 */
package com.brirotor.camera.photo.blur.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends Activity {
    ImageView camera;
    ImageView gallery;

    Bitmap mybits;
    String picturePath;

    ImageView img;
    static Bitmap bmOut;

    File[] listFile;

    /**
     * Both request codes are 1, so onActivityResult cannot tell the two launches apart by code;
     * camera_pressed decides which branch handles a result.
     */
    public final int REQUEST_CAMERA = 1;
    public final int RESULT_LOAD_IMAGE = 1;
FrameLayout adBar;
    /**
     * Set by the camera button and cleared by the next result whatever its code, so a cancelled
     * capture does not send a later gallery result down the camera branch.
     */
    public boolean camera_pressed =false;
    ArrayList<String> paths = new ArrayList<String>();
    public boolean gallery_pressed = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        adBar = (FrameLayout)findViewById(R.id.adBar);
        MyCustomGCM.myGCM(GalleryActivity.this, "lmpgBPM", "Blur Photo Maker(LMPG)");
        // The banner is requested only when a network is available; otherwise adBar is left empty.
        if(BannerAndFullAD.isNetworkAvailable(getApplicationContext()))
        {
            BannerAndFullAD.LoadBannerAd(adBar,getApplicationContext());
        }
        gallery = (ImageView) findViewById(R.id.gallery);
        camera = (ImageView) findViewById(R.id.camera);


        gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            BannerAndFullAD. loadFullScreenAd(getApplicationContext());
                gallery_pressed = true;
                Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                BannerAndFullAD. loadFullScreenAd(getApplicationContext());
               camera_pressed = true;
                Intent intent = new Intent(
                        "android.media.action.IMAGE_CAPTURE");
                // EXTRA_OUTPUT makes the capture app write the full photo to temp.jpg in the
                // storage root instead of returning a thumbnail; SaveActivity's share button later
                // looks for this same file.
                File f = new File(android.os.Environment
                        .getExternalStorageDirectory(), "temp.jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (camera_pressed){
            camera_pressed = false;

            // Only a successful capture continues; a cancel just clears the flag.
            if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
                // The camera path hands over no URI: selectedImageUri is cleared and the "camera"
                // extra is "cameraimage", where the gallery path sets the URI and "gallery".
                Utils.selectedImageUri = null;
                Intent newIntent = new Intent(this, CropView.class);
                newIntent.putExtra("isFromMain", true);
                newIntent.putExtra("camera", "cameraimage");
                startActivity(newIntent);

            }
        }

        else{
            // Reached for any result while camera_pressed is false; the null check matters because
            // a cancelled picker can return no intent.
            if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != intent) {
                Uri selectedImage = intent.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Asks the media provider for the DATA column of the picked URI and reads only the
                // first row, which becomes the file path in Utils.pth.
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                Utils.pth = cursor.getString(columnIndex);
                cursor.close();
                Utils.selectedImageUri = selectedImage;
                Intent newIntent = new Intent(this, CropView.class);
                newIntent.putExtra("isFromMain", true);
                newIntent.putExtra("camera", "gallery");
                startActivity(newIntent);
            }
        }
    }

    /**
     * Sets up the shared ImageLoader singleton, which must happen once before images are loaded
     * through it: LIFO order serves the most recent requests first, memory holds one size per
     * image, and disc cache file names are MD5 hashes.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();


        ImageLoader.getInstance().init(config);
    }


    /**
     * Appends the absolute path of every entry in the "Photo Blur" folder of the storage root to
     * paths. The list is a field that is never cleared, so a second call adds the same paths
     * again; if the folder is missing, the list comes back unchanged.
     */
    public ArrayList<String> getFromSdcard() {
        File file = new File(android.os.Environment.getExternalStorageDirectory(),
                "Photo Blur");

        if (file.isDirectory()) {
            listFile = file.listFiles();
            for (int i = 0; i < listFile.length; i++) {
                paths.add(listFile[i].getAbsolutePath());

            }
        }
        return paths;
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first, and then MoreApps is started in its place.
        super.onBackPressed();
        Intent intent = new Intent (this,MoreApps.class);
        startActivity(intent);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Each permission request has its own try, so a failure in the first still lets the second
        // run; exceptions from the second are dropped without a trace.
        try {
            MarshmallowPermission.readPhoneStatePermission(this,"http://gcm.example/gcm_server_php/register.php","Selfie Blur Photo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            MarshmallowPermission.readExternalStoragePermission(this,getApplicationContext());
        } catch (Exception e) {
        }
    }


}
