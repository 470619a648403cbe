/*
 * Fills a grid from the shared StartApps.data list and opens the tapped item's stored text as a
 * view Uri when a network is connected, or shows a toast otherwise. Grid positions index straight
 * into that list, so it must be filled before this screen opens and stay unchanged while it is
 * shown.
 */
package com.brirotor.camera.photo.blur.pstr;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

/**
 * The app-link grid again, shown after leaving the picker. It reads StartApps.data, which the
 * launch screen fills.
 */
public class MoreApps extends Activity {
    GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_apps);
        grid = (GridView) findViewById(R.id.moreappgrid);
        grid.setAdapter(new MoreAppAdapter(MoreApps.this, StartApps.data));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A missing or unconnected active network gives the toast and starts nothing.
                if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(StartApps.data.get(position).getTxt()));
                    startActivity(i);
                } else {
                    Toast.makeText(MoreApps.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
