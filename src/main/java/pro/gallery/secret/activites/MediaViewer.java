/*
 * Full-screen pager over either the hidden photos or the hidden videos, both read from static
 * arrays held by Photo_Frag and Video_Frag; the intent extras "position" and "type" pick the array
 * and the starting page. Every footer button acts on the page the pager currently shows. Delete
 * and unhide change files on disk, then call the fragment's refrestdata, swap in a new adapter
 * over the refreshed array and step back one page. Play runs a photo slideshow on an AsyncTask,
 * which shares the issliding and intruptted flags with the click handler and onDestroy; for videos
 * it opens VideoPlayer instead.
 */
package pro.gallery.secret.activites;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Toast;

import com.felipecsl.asymmetricgridview.library.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;

import pro.gallery.secret.R;
import pro.gallery.secret.data.FnF;
import pro.gallery.secret.data.Logs;
import pro.gallery.secret.fragments.Photo_Frag;
import pro.gallery.secret.fragments.Video_Frag;
import pro.gallery.secret.models.MediaViewerAdapter;
import pro.gallery.secret.themer.Theme;

/**
 * The activity is the one click listener for every footer button, and onClick tells them apart by
 * view id.
 */
public class MediaViewer extends AppCompatActivity implements View.OnClickListener {

    private ActionBar actionBar;
    private ViewPager viewPager;

    /**
     * Horizontal strip holding the footer buttons, tinted with the theme accent color.
     */
    private HorizontalScrollView footerlayout;

    /**
     * Replaced by a fresh adapter after every delete or unhide, because the backing array is
     * refreshed.
     */
    private MediaViewerAdapter adapter;

    /**
     * totalimages is the denominator of the subtitle counter in photo mode and totlavideos in
     * video mode.
     */
    private int totalimages, totlavideos;
    /**
     * Set to the fragment's static array and set again after each refresh, so next, share, details
     * and wallpaper index the current listing.
     */
    private File[] fileformediaviewer;
    /**
     * Index of the item to open; the intent default is 0.
     */
    private int position;
    /**
     * 0 means photos; any other value is treated as videos.
     */
    private int type;
    /**
     * issliding is true while a slideshow task runs; intruptted tells its loop to stop at the next
     * step.
     */
    private boolean issliding = false, intruptted = false;
    /**
     * Created when a wallpaper image starts loading, and dismissed by the load callbacks.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_viewer);


        //Initializations
        actionBar = getSupportActionBar();
        // The action bar takes the theme's accent color, the same one used for the footer strip
        // below.
        actionBar.setBackgroundDrawable(new ColorDrawable(Theme.getAccentColor(this)));

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setBackgroundResource(Theme.getBackgroundresource(this));

        findViewById(R.id.media_viewer_main).setBackgroundResource(Theme.getBackgroundresource(this));

        footerlayout = (HorizontalScrollView) findViewById(R.id.mediaviewer_footerlayout);
        footerlayout.setBackgroundColor(Theme.getAccentColor(this));
        //footer
        findViewById(R.id.mediaviewer_footer_delete).setOnClickListener(this);
        // All footer buttons route to onClick in this activity.
        findViewById(R.id.mediaviewer_footer_previous).setOnClickListener(this);
        findViewById(R.id.mediaviewer_footer_play).setOnClickListener(this);
        findViewById(R.id.mediaviewer_footer_next).setOnClickListener(this);
        findViewById(R.id.mediaviewer_footer_share).setOnClickListener(this);
        findViewById(R.id.mediaviewer_footer_unhide).setOnClickListener(this);
        findViewById(R.id.mediaviewer_footer_setaswall).setOnClickListener(this);
        findViewById(R.id.mediaviewer_footer_details).setOnClickListener(this);
        findViewById(R.id.mediaviewer_footer_rotate).setOnClickListener(this);

        //set Margin
        viewPager.setPageMargin(Utils.dpToPx(this, 3));


        //Getting File Array;
        Intent i = getIntent();
        // With no "position" extra the viewer opens on the first item.
        position = i.getIntExtra("position", 0);
        type = i.getIntExtra("type", 0);


        // Photo mode: the title is the stored file name with ".jpg" added, the same suffix unhide
        // adds to the destination file.
        if (type == 0) {
            actionBar.setTitle(Photo_Frag.hiddenimages[position].getName() + ".jpg");
            fileformediaviewer = Photo_Frag.hiddenimages;
            totalimages = Photo_Frag.hiddenimages.length;
            // The counter is one-based, so position 2 of 10 files shows "3/10".
            actionBar.setSubtitle((position + 1) + "/" + totalimages);
            // The third argument is true in photo mode and false in video mode, here and wherever
            // the adapter is rebuilt.
            adapter = new MediaViewerAdapter(this, fileformediaviewer, true);
        } else {
            actionBar.setTitle(Video_Frag.hiddenvideos[position].getName() + ".mp4");
            fileformediaviewer = Video_Frag.hiddenvideos;
            totlavideos = Video_Frag.hiddenvideos.length;
            actionBar.setSubtitle((position + 1) + "/" + totlavideos);
            findViewById(R.id.mediaviewer_footer_delete).setOnClickListener(MediaViewer.this);
            findViewById(R.id.mediaviewer_footer_previous).setOnClickListener(MediaViewer.this);
            findViewById(R.id.mediaviewer_footer_play).setOnClickListener(MediaViewer.this);
            findViewById(R.id.mediaviewer_footer_next).setOnClickListener(MediaViewer.this);
            findViewById(R.id.mediaviewer_footer_share).setOnClickListener(MediaViewer.this);
            findViewById(R.id.mediaviewer_footer_unhide).setOnClickListener(MediaViewer.this);
            // Wallpaper and rotate only apply to images, so both buttons are hidden for videos.
            findViewById(R.id.mediaviewer_footer_setaswall).setVisibility(View.GONE);
            findViewById(R.id.mediaviewer_footer_details).setOnClickListener(MediaViewer.this);
            findViewById(R.id.mediaviewer_footer_rotate).setVisibility(View.GONE);


            adapter = new MediaViewerAdapter(this, fileformediaviewer, false);
        }

        viewPager.setAdapter(adapter);
        // Must follow setAdapter, since the pager has no pages to select before an adapter is set.
        viewPager.setCurrentItem(position);

        // Keeps the title and counter in step with swipes and with page changes made by buttons or
        // the slideshow.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // The title is read from the fragment's static array at the selected index, not
                // from fileformediaviewer.
                if (type == 0) {
                    actionBar.setTitle(Photo_Frag.hiddenimages[pos].getName() + ".jpg");
                    actionBar.setSubtitle((pos + 1) + "/" + totalimages);
                } else {
                    actionBar.setTitle(Video_Frag.hiddenvideos[pos].getName() + ".mp4");
                    actionBar.setSubtitle((pos + 1) + "/" + totlavideos);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mediaviewer_footer_delete:
                // Delete asks for confirmation first; Cancel just closes the dialog.
                new AlertDialog.Builder(MediaViewer.this)
                        .setTitle("Sure?")
                        .setMessage("Are you Sure you want to delete this File?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The page is read when Yes is pressed, so a swipe while the
                                // dialog is open changes which file is deleted.
                                int item2delete = viewPager.getCurrentItem();
                                if (type == 0) {
                                    // If the file is already gone nothing is refreshed and the
                                    // viewer stays as it is.
                                    if (Photo_Frag.hiddenimages[item2delete].exists()) {
                                        Photo_Frag.hiddenimages[item2delete].delete();

                                        //refresh the data in the public array
                                        Photo_Frag.refrestdata();
                                        fileformediaviewer = Photo_Frag.hiddenimages;

                                        adapter = new MediaViewerAdapter(MediaViewer.this, Photo_Frag.hiddenimages, true);
                                        viewPager.setAdapter(adapter);
                                        // Steps back one page: deleting item 4 shows the former
                                        // item 3, while deleting item 0 stays on index 0, which
                                        // now holds the former item 1.
                                        if (item2delete != 0)
                                            viewPager.setCurrentItem(item2delete - 1);
                                        else
                                            viewPager.setCurrentItem(item2delete);

                                        totalimages = Photo_Frag.hiddenimages.length;
                                        // The counter is rebuilt from the page actually selected
                                        // and the new array length.
                                        actionBar.setSubtitle((viewPager.getCurrentItem() + 1) + "/" + totalimages);
                                    }
                                } else {
                                    // Video branch of the same delete flow, working on the video
                                    // array.
                                    if (Video_Frag.hiddenvideos[item2delete].exists()) {
                                        Video_Frag.hiddenvideos[item2delete].delete();

                                        //refresh the data in the public array
                                        Video_Frag.refrestdata();
                                        fileformediaviewer = Video_Frag.hiddenvideos;

                                        adapter = new MediaViewerAdapter(MediaViewer.this, Video_Frag.hiddenvideos, false);
                                        viewPager.setAdapter(adapter);
                                        if (item2delete != 0)
                                            viewPager.setCurrentItem(item2delete - 1);
                                        else
                                            viewPager.setCurrentItem(item2delete);

                                        totlavideos = Video_Frag.hiddenvideos.length;
                                        actionBar.setSubtitle((viewPager.getCurrentItem() + 1) + "/" + totlavideos);
                                    }
                                }
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .setCancelable(true)
                        .show();
                break;
            case R.id.mediaviewer_footer_next:
                // Stops at the last index, so Next on the final item does nothing.
                if (viewPager.getCurrentItem() < fileformediaviewer.length - 1)
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
            case R.id.mediaviewer_footer_previous:
                // Stops at index 0, so Previous on the first item does nothing.
                if (viewPager.getCurrentItem() != 0)
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            case R.id.mediaviewer_footer_play:
                // For photos the same button starts a slideshow or, if one is running, asks it to
                // stop.
                if (type == 0) {
                    // a second tap stops a running slideshow
                    if (issliding) {
                        intruptted = true;
                    } else {
                        // The slideshow runs from the current page up to the length of the array.
                        new PhotoSlideshow(viewPager.getCurrentItem(), fileformediaviewer.length).execute();
                    }
                } else {
                    // Videos open in VideoPlayer with the current file passed as a file Uri.
                    Intent vi = new Intent(this, VideoPlayer.class);
                    vi.setData(Uri.fromFile(Video_Frag.hiddenvideos[viewPager.getCurrentItem()]));

                    startActivity(vi);
                }
                break;
            case R.id.mediaviewer_footer_share:
                // Shares the current file as a file Uri; the MIME type follows the mode,
                // image/jpeg for photos and video/mp4 for videos.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileformediaviewer[viewPager.getCurrentItem()]));
                if (type == 0)
                    share.setType("image/jpeg");
                else
                    share.setType("video/mp4");

                startActivity(Intent.createChooser(share, "Share via"));
                break;

            case R.id.mediaviewer_footer_unhide:
                // Unhide moves the current file into the public folder for its type and adds the
                // extension to its name.
                new AlertDialog.Builder(MediaViewer.this)
                        .setTitle("Unhide!")
                        .setMessage("Are you Sure you want to unhide this file?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                int item2move;
                                item2move = viewPager.getCurrentItem();
                                // The file is read through fileformediaviewer at the page shown
                                // when Yes is pressed.
                                File hiddenfile = fileformediaviewer[item2move];
                                File Destination;
                                if (type == 0) {
                                    Destination = new File(FnF.getUnhiddenImagesFolder(), hiddenfile.getName() + ".jpg");
                                    // A failed rename shows the target path and returns early, so
                                    // the array, adapter and page stay untouched; File.renameTo
                                    // can fail, for example, when source and target are on
                                    // different file systems.
                                    if (!hiddenfile.renameTo(Destination)) {
                                        Toast.makeText(getApplicationContext(), "Unable to Move File to " + Destination.getAbsolutePath(), Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    // After a successful move, the same refresh, adapter rebuild
                                    // and step-back rules as delete apply.
                                    Photo_Frag.refrestdata();
                                    fileformediaviewer = Photo_Frag.hiddenimages;
                                    adapter = new MediaViewerAdapter(MediaViewer.this, Photo_Frag.hiddenimages, true);

                                    totalimages = Photo_Frag.hiddenimages.length;

                                    viewPager.setAdapter(adapter);
                                    if (item2move != 0)
                                        viewPager.setCurrentItem(item2move - 1);
                                    else
                                        viewPager.setCurrentItem(item2move);

                                    totalimages = Photo_Frag.hiddenimages.length;
                                    actionBar.setSubtitle((viewPager.getCurrentItem() + 1) + "/" + totalimages);
                                } else {
                                    // Video branch: the destination gets ".mp4" and goes into the
                                    // unhidden videos folder.
                                    Destination = new File(FnF.getUnhiddenVideosFolder(), hiddenfile.getName() + ".mp4");
                                    if (!hiddenfile.renameTo(Destination)) {
                                        Toast.makeText(getApplicationContext(), "Unable to Move File to " + Destination.getAbsolutePath(), Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    Video_Frag.refrestdata();
                                    fileformediaviewer = Video_Frag.hiddenvideos;
                                    adapter = new MediaViewerAdapter(MediaViewer.this, Video_Frag.hiddenvideos, false);
                                    totlavideos = Video_Frag.hiddenvideos.length;
                                    viewPager.setAdapter(adapter);
                                    if (item2move != 0)
                                        viewPager.setCurrentItem(item2move - 1);
                                    else
                                        viewPager.setCurrentItem(item2move);

                                    totalimages = Video_Frag.hiddenvideos.length;
                                    actionBar.setSubtitle((viewPager.getCurrentItem() + 1) + "/" + totlavideos);
                                }

                                //Toast
                                Toast.makeText(getApplicationContext(), "File Moved to " + Destination.getAbsolutePath(), Toast.LENGTH_LONG).show();
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .setCancelable(false)
                        .show();
                break;
            case R.id.mediaviewer_footer_rotate:
                // Rotation is a static call on the adapter class and is given no page index.
                MediaViewerAdapter.postrotateimage();
                break;
            case R.id.mediaviewer_footer_setaswall:
                Logs.d("Set on wall");
                // The shared image loader is set up with a default configuration before the
                // current file is decoded.
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.init(ImageLoaderConfiguration.createDefault(this));

                // Loading runs asynchronously, and the listener callbacks below show and dismiss
                // the progress dialog.
                imageLoader.loadImage("file://" + (fileformediaviewer[viewPager.getCurrentItem()].getAbsolutePath()), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // The dialog cannot be dismissed by back or outside taps, so only the
                        // failure and completion callbacks close it.
                        progressDialog = new ProgressDialog(MediaViewer.this);
                        progressDialog.setMessage("Please Wait");
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The failure reason from the image loader is shown to the user in the
                        // toast.
                        Toast.makeText(getApplicationContext(), "Unable to Set Wallpaper, \nError: " + failReason.toString(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        WallpaperManager wallpaperManager;
                        try {
                            wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                            // The decoded bitmap becomes the system wallpaper; any exception from
                            // this call is caught below, closes the dialog and is shown in a
                            // toast.
                            wallpaperManager.setBitmap(loadedImage);

                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), "Image Set to wallpaper", Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), "Unable to Set Wallpaper, \nError: " + e.toString(), Toast.LENGTH_LONG).show();
                        }


                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });

                break;
            case R.id.mediaviewer_footer_details:
                // Details dialog: photos get EXIF fields, while for videos it shows only the
                // title.
                AlertDialog.Builder dialog = new AlertDialog.Builder(MediaViewer.this);
                File file = fileformediaviewer[viewPager.getCurrentItem()];
                dialog.setTitle("Details");
                if (type == 0) {
                    try {
                        // ExifInterface.getAttribute returns null for a tag the file lacks, so
                        // such fields appear as "null" in the message.
                        ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
                        dialog.setMessage("Name : " + file.getName() + "\n\nPath : " + file.getAbsolutePath() +
                                "\n\nWidth : " + (exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH))
                                + "\n\nHeight :" + (exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH))
                                + "\n\nDATE n TIME :" + (exifInterface.getAttribute(ExifInterface.TAG_DATETIME))
                                + "\n\nFLASH : " + (exifInterface.getAttribute(ExifInterface.TAG_FLASH))
                                + "\n\nMAKE : " + (exifInterface.getAttribute(ExifInterface.TAG_MAKE))
                                + "\n\nMODEL : " + (exifInterface.getAttribute(ExifInterface.TAG_MODEL))
                                + "\n\nORIENTATION : " + (exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION))
                                + "\n\nWHITE BALANCE : " + (exifInterface.getAttribute(ExifInterface.TAG_WHITE_BALANCE))
                        );
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If the EXIF data can't be read, a short error message replaces the
                        // details.
                        dialog.setMessage("Error While Loadig Image Information");
                    }
                }
                dialog.setCancelable(true);

                dialog.show();


                break;
        }


    }

    @Override
    protected void onDestroy() {
        // A running slideshow stops at its next page change.
        intruptted = true;
        // Setting the flag before the base call lets the background loop exit instead of driving a
        // destroyed activity's pager.
        super.onDestroy();
    }

    /**
     * Background task that moves the pager forward one page per second in photo mode.
     */
    class PhotoSlideshow extends AsyncTask<Void, Void, Void> {
        /**
         * from is the starting page and to the array length; i is a field so the Runnable posted
         * each step can read it.
         */
        int from, to, i;

        public PhotoSlideshow(int from, int to) {
            this.from = from;
            this.to = to;
        }

        /**
         * Runs on the UI thread before the loop: it shows the pause icon, clears any old stop
         * request and marks the slideshow as running.
         */
        @Override
        protected void onPreExecute() {
            ((ImageView) findViewById(R.id.mediaviewer_footer_play)).setImageResource(R.drawable.pause_icon);
            intruptted = false;
            issliding = true;
            super.onPreExecute();
        }

        /**
         * With from 2 and five files the loop runs for i = 2, 3 and 4, posting a page change and
         * sleeping one second each time.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            // advances one page per second until the end or until interrupted
            for (i = from; i < to; i++) {
                // The stop flag is checked before every step, so a second tap on play or onDestroy
                // ends the loop within about a second.
                if (!intruptted) {
                    try {
                        // Page changes are posted to the UI thread because the ViewPager must not
                        // be touched from the background thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                viewPager.setCurrentItem(i + 1);
                            }
                        });
                        // Exceptions from the post or the sleep are caught and ignored, and the
                        // loop goes on to the next step.
                        Thread.sleep(1000);
                    } catch (Exception e) {

                    }
                } else {
                    break;
                }
            }
            return null;
        }

        /**
         * Restores the play icon and marks the slideshow stopped, so the next tap on play starts a
         * new task.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            ((ImageView) findViewById(R.id.mediaviewer_footer_play)).setImageResource(R.drawable.play_icon);
            intruptted = true;
            issliding = false;
            super.onPostExecute(aVoid);
        }
    }

}
