/*
 * Shows the start screen, full screen with no title bar. The start button opens GalleryActivity
 * and closes this screen, so Back does not come back to it. The privacy button opens a web page. A
 * grid shows a fixed list of entries built by fill_with_data, each a drawable and a web address.
 * Tapping an entry opens its address, but only when isonline finds a connected network; otherwise
 * a toast appears.
 */
package com.brirotor.camera.photo.blur.pstr;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class StartApps extends AppCompatActivity {
	ImageView iv_start;
	ImageView iv_pp;
	MoreAppAdapter adapter;
	GridView grid;
	/**
	 * This static list is rebuilt on each onCreate, and the click listener reads items from it by
	 * grid position.
	 */
	public static List<Data> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this call comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startapp);
		iv_start = (ImageView) findViewById(R.id.iv_start);
		iv_pp = (ImageView) findViewById(R.id.iv_pp);
		iv_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(),
						GalleryActivity.class);
				startActivity(i);
				// Finishing here takes this screen off the back stack once the gallery opens.
				finish();
			}
		});
		iv_pp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("https://privacy.example/privacy-policy/"));
				startActivity(i);
			}
		});

		// fill_with_data also assigns the field itself and returns the same list, so this
		// assignment changes nothing.
		data=fill_with_data();


		grid=(GridView)findViewById(R.id.startappgrid);
		// The adapter gets the same list instance, so grid positions match the list indexes used
		// in the click handler.
		adapter = new MoreAppAdapter( StartApps.this,data);
		grid.setAdapter(adapter);
		// lay the items out in two rows
		grid.setNumColumns((int) Math.ceil((double) data.size() / 2));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// The connection is checked on every tap, not just once when the screen opens.
				if (isonline()) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					// The stored text is used as the address for an ACTION_VIEW intent.
					i.setData(Uri.parse(data
							.get(position).getTxt()));
					startActivity(i);
				}
				else{
					Toast.makeText(StartApps.this, "No Internet", Toast.LENGTH_SHORT).show();
				}


			}
		});


	}
	/**
	 * Builds a new list of 21 entries in a fixed order. That order sets where each entry sits in
	 * the grid and which address a tap opens.
	 */
	public List<Data> fill_with_data()
	{

		data=new ArrayList<Data>();
		data.add(new Data(
				R.drawable.app1,
				"https://play.google.com/store/apps/developer?id=Example+Developer"));
		data.add(new Data(
				R.drawable.app2,
				"https://play.google.com/store/apps/details?id=com.number.location.tracker.pstr"));
		data.add(new Data(
				R.drawable.app3,
				"https://play.google.com/store/apps/details?id=pstr.maker.video.reverse.com.reversevideo"));
		data.add(new Data(
				R.drawable.app4,"https://play.google.com/store/apps/details?id=com.voice.video.custom.pstr"));

		data.add(new Data(
				R.drawable.app5,
				"https://play.google.com/store/apps/details?id=com.gallery3d.animation.pstr"));
		data.add(new Data(
				R.drawable.app6,
				"https://play.google.com/store/apps/details?id=com.wedding.biodata.profilemaker.pstr"));

		data.add(new Data(
				R.drawable.app7,"https://play.google.com/store/apps/details?id=com.myandroid.phone.antivirus.pstr"));

		data.add(new Data(
				R.drawable.app8,
				"https://play.google.com/store/apps/details?id=com.mypackage.rto"));
		data.add(new Data(
				R.drawable.app9,"https://play.google.com/store/apps/details?id=com.god.hologram.pstr"));
		data.add(new Data(
				R.drawable.app10,
				"https://play.google.com/store/apps/details?id=com.selfie.photo.editor.pstr"));
		data.add(new Data(
				R.drawable.app11,"https://play.google.com/store/apps/details?id=com.video.reverse.pstr"
		));
		data.add(new Data(
				R.drawable.app12,
				"https://play.google.com/store/apps/details?id=com.gallery.ringtone.mixer.pstr"));
		data.add(new Data(
				R.drawable.app13,
				"https://play.google.com/store/apps/details?id=com.total.hd.video.converter.pstr"));
		data.add(new Data(
				R.drawable.app14,
				"https://play.google.com/store/apps/details?id=com.fl.Forest.Bus.Drive"));
		data.add(new Data(
				R.drawable.app15,
				"https://play.google.com/store/apps/details?id=com.fl.maze.balance.ball.pstr"));
		data.add(new Data(
				R.drawable.app16,
				"https://play.google.com/store/apps/details?id=com.fl.snow.ski.snowboard.skiing"));
		data.add(new Data(
				R.drawable.app17,
				"https://play.google.com/store/apps/details?id=com.fl.game.sniper.rifleshooter"));
		data.add(new Data(
				R.drawable.app18,
				"https://play.google.com/store/apps/details?id=com.fl.Snow.bus.driver"));
		data.add(new Data(
				R.drawable.app19,
				"https://play.google.com/store/apps/details?id=com.fl.snow.racing.powerboat"));
		data.add(new Data(
				R.drawable.app20,
				"https://play.google.com/store/apps/details?id=com.fl.game.vr.zombie.shooter"));
		data.add(new Data(
				R.drawable.app21,
				"https://play.google.com/store/apps/details?id=com.fl.dragon.monster.truck.pster"));


		return data;
	}



	/**
	 * Returns true only when there is an active network and it is both available and connected.
	 * Each check calls getActiveNetworkInfo again instead of keeping the first result.
	 */
	private boolean isonline() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Because || stops at the first true part, a null result returns false before any method
		// is called on the network info.
		if (conMgr.getActiveNetworkInfo() == null
				|| (conMgr.getActiveNetworkInfo() != null && !conMgr
				.getActiveNetworkInfo().isAvailable())
				|| (conMgr.getActiveNetworkInfo() != null && !conMgr
				.getActiveNetworkInfo().isConnected())) {
			return false;
		}
		return true;

	}

}
