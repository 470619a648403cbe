/*
 * Builds the tiles for the StartApps grid: one row_grid view per entry, showing that entry's
 * drawable under an alpha pulse that never stops. getCount uses the list passed to the
 * constructor, but getView reads the image from the static StartApps.data, so the two must hold
 * the same entries. StartApps passes that same list. Each view keeps a ViewHolder in its tag, so a
 * recycled view skips the lookup.
 */
package com.brirotor.camera.photo.blur.pstr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

public class MoreAppAdapter extends BaseAdapter {
	List<Data> data = Collections.emptyList();
    private Context mContext;

    public MoreAppAdapter(Context c,List<Data> data) {
        mContext = c;
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Items and ids are not exposed; the grid's click handler reads StartApps.data by position
     * instead.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder {
        ImageView moreAppThumbnail;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        ViewHolder holder;

        // Only a newly inflated view gets the animation; a recycled view keeps the pulse it was
        // given when it was first created.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            row = inflater.inflate(R.layout.row_grid, null);
            holder = new ViewHolder();

            holder.moreAppThumbnail = (ImageView) row
                    .findViewById(R.id.more_app_thumbnail);
            
            // endless fade in/out pulse on the thumbnail
            Animation animation = new AlphaAnimation(0.3f, 1.0f);
            animation.setDuration(2000);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            holder.moreAppThumbnail.startAnimation(animation);  
            
            
        } else {
            holder = (ViewHolder) row.getTag();
        }
       
        // Indexes the static list, so a position beyond StartApps.data throws even if this
        // adapter's own list is longer.
        holder.moreAppThumbnail.setImageResource(StartApps.data.get(position).imageId);
        row.setTag(holder);
        return row;
    }

}
