/*
 * Supplies the full-screen pages of a swipeable viewer over an array of picture or video files.
 * Picture pages load the file with Picasso. Video pages show a thumbnail made in a background task
 * and open VideoPlayer on tap. The static imgDisplay tracks the image of the current page, so the
 * static postrotateimage can turn it in 90-degree steps.
 */
package pro.gallery.secret.models;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

import pro.gallery.secret.R;
import pro.gallery.secret.activites.VideoPlayer;
import pro.gallery.secret.data.Logs;
import pro.gallery.secret.fragments.Video_Frag;
import pro.gallery.secret.views.TouchImageView;

public class MediaViewerAdapter extends PagerAdapter {
    private Activity _activity;
    /**
     * Sets the page count. In video mode the tapped page and its thumbnail come from
     * Video_Frag.hiddenvideos at the same position, so both arrays must list the videos in one
     * order.
     */
    private File[] files;
    private LayoutInflater inflater;
    /**
     * The next angle postrotateimage applies. It is static, so it carries over between pages and
     * adapters.
     */
    private static int rotation = 90;
    private boolean ispictures;
    /**
     * Holds the image of the page on screen (set in setPrimaryItem), which is the one
     * postrotateimage turns.
     */
    private static TouchImageView imgDisplay;

    // constructor
    public MediaViewerAdapter(Activity activity, File[] files, boolean ispictures){
        this._activity = activity;
        this.files = files;
        this.ispictures = ispictures;
        inflater = LayoutInflater.from(_activity);
    }

    @Override
    public int getCount() {
        return this.files.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a plain identity test is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View viewLayout = inflater.inflate(R.layout.media_viewer_page_item_image, container, false);

        if (ispictures){
            viewLayout.findViewById(R.id.video_button).setVisibility(View.GONE);
            // Every new page, including off-screen neighbours the pager builds in advance, takes
            // over imgDisplay until setPrimaryItem points it back at the shown page.
            imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);
            // New pages start unrotated, even though the rotation counter keeps its value.
            imgDisplay.setRotation(0);
            imgDisplay.setAdjustViewBounds(true);
            imgDisplay.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.with(_activity)
                    .load(files[position])
                    .placeholder(R.drawable.loading_placeholder)
                    .into(imgDisplay);

            container.addView(viewLayout);
        }else{

            // Video pages are added to the container at once, like pictures; the thumbnail task
            // only sets the image, so a page destroyed before it ends stays removed.
            viewLayout.findViewById(R.id.video_button).setVisibility(View.VISIBLE);

            imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);

            imgDisplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(_activity, VideoPlayer.class);
                    i.setData(Uri.fromFile(Video_Frag.hiddenvideos[position]));
                    _activity.startActivity(i);
                }
            });

            imgDisplay.setRotation(0);
            imgDisplay.setAdjustViewBounds(true);
            imgDisplay.setScaleType(ImageView.ScaleType.FIT_CENTER);

            container.addView(viewLayout);
            new VideoThumbloader(imgDisplay, position).execute();
        }
        return viewLayout;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        imgDisplay = (TouchImageView) ((View) object).findViewById(R.id.imgDisplay);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Applies the stored angle, then advances it by 90, wrapping once it passes 360. Successive
     * calls give 90, 180, 270 and 360; rotation then reaches 450 and resets to 90.
     */
    public static void postrotateimage(){
        if (rotation > 360)
            rotation = 90;
        imgDisplay.setRotation(rotation);
        Logs.d("Rotated to " + rotation);
        rotation += 90;
    }

    /**
     * Builds the thumbnail off the main thread; onPostExecute then sets it on the main thread,
     * since views may only be touched there.
     */
    class VideoThumbloader extends AsyncTask<Void, Void, Void> {
        ImageView imageView;
        Bitmap bitmap;
        int posiition;

        public VideoThumbloader(ImageView imageView, int posiition) {
            this.imageView = imageView;
            this.bitmap = null;
            this.posiition = posiition;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Any failure leaves bitmap null, and the page stays without a thumbnail.
                bitmap = ThumbnailUtils.createVideoThumbnail(Video_Frag.hiddenvideos[posiition].getPath(), MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            } catch (Exception e) {
                bitmap = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (bitmap != null)
                imageView.setImageBitmap(bitmap);
            super.onPostExecute(aVoid);
        }
    }
}
