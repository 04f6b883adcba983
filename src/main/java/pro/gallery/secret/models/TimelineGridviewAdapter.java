/*
 * Fills the small grid inside one timeline row with that entry's file paths. Video paths get their
 * thumbnail from VideoAdapter.VideoThumbloader. Other paths are shown by Universal Image Loader
 * from a file URI.
 */
package pro.gallery.secret.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import pro.gallery.secret.R;

public class TimelineGridviewAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mItems;
    private boolean isvideo;

    public TimelineGridviewAdapter(Context c, ArrayList<String> items, boolean isvideo) {
        mContext = c;
        mItems = items;
        this.isvideo = isvideo;
    }

    // returns the number of GridView items
    public int getCount() {
        return mItems.size();
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Each call starts a fresh load for the position's path. For video cells, the loader's own
     * check keeps a slower task for an earlier path from overwriting a recycled cell.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            convertView = mInflater.inflate(R.layout.timeline_gridview_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.grid_photo);

            // ImageLoader is a shared singleton. init runs with the default configuration each
            // time a new cell is inflated, so it is configured before displayImage is used.
            viewHolder.imageLoader = ImageLoader.getInstance();
            viewHolder.imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both kinds of cell show the entry's own file, the path in mItems.
        if (isvideo)
            new VideoAdapter.VideoThumbloader(viewHolder.ivIcon, mItems.get(position)).execute();
        else
            viewHolder.imageLoader.displayImage("file://" + mItems.get(position), viewHolder.ivIcon);
        return convertView;
    }

    /**
     * Keeps the looked-up image view and loader in the cell's tag for reuse.
     */
    private static class ViewHolder {
        ImageView ivIcon;
        ImageLoader imageLoader;
    }
}
