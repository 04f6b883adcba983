/*
 * Fills the video grid of Video_Frag. The items fix only the cell count: each cell shows the
 * thumbnail of Video_Frag.hiddenvideos at the same position. The thumbnail is made by a background
 * VideoThumbloader task started on every getView call. The static loader is also used by the
 * timeline grid.
 */
package pro.gallery.secret.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import pro.gallery.secret.R;
import pro.gallery.secret.data.Logs;
import pro.gallery.secret.fragments.Video_Frag;

public class VideoAdapter extends ArrayAdapter<Image_GridItem> implements AdapterInterface {

    private final LayoutInflater layoutInflater;
    private final Context context;

    public VideoAdapter(Context context, List<Image_GridItem> items) {
        super(context, 0, items);
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = (ImageView) layoutInflater.inflate(R.layout.video_grid_item, null);
        }

        // An index beyond hiddenvideos or a null array is caught and printed, and the cell comes
        // back without a new task.
        try {
            Logs.d(Video_Frag.hiddenvideos[position].getPath());
            new VideoThumbloader(imageView, Video_Frag.hiddenvideos[position].getPath()).execute();
		} catch (Exception e) { e.printStackTrace(); }

        return imageView;
    }

    @Override
    public void appendItems(List<Image_GridItem> gridviewItems) {
        addAll(gridviewItems);
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<Image_GridItem> moreItems) {
        clear();
        appendItems(moreItems);
    }

    /**
     * Static so that the timeline grid can reuse it without a VideoAdapter instance. Only the
     * video last asked for a view sets its thumbnail, so a recycled view shows its own video.
     */
    public static class VideoThumbloader extends AsyncTask<Void, Void, Void> {
        /**
         * Maps each view to the path most recently requested for it; weak keys let an entry vanish
         * once its view is no longer referenced. The constructor and onPostExecute both run on the
         * main thread here, as getView does.
         */
        private static final Map<ImageView, String> latest = new WeakHashMap<>();
        ImageView imageView;
        Bitmap bitmap;
        String path;

        public VideoThumbloader(ImageView imageView, String path) {
            this.imageView = imageView;
            this.path = path;
            bitmap = null;
            latest.put(imageView, path);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            } catch (Exception e) {
                bitmap = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Suppose a recycled view is asked for A, then B. If A's task ends last, latest holds
            // B, so A's bitmap is dropped. A failed thumbnail leaves the view as it was.
            if (bitmap != null && path.equals(latest.get(imageView)))
                imageView.setImageBitmap(bitmap);
            super.onPostExecute(aVoid);
        }
    }
}
