/*
 * Shows the videos kept in the hidden video folder as an asymmetric grid, and moves chosen videos
 * into that folder. All state is static: onCreateView stores the context and grid, and hidefiles
 * and refrestdata reuse them, so onCreateView must run before either is called. The listed files
 * are published in hiddenvideos, which VideoAdapter and MediaViewerAdapter index by position, so
 * the grid, the viewer and the array share one order. Clicking a cell opens MediaViewer with that
 * position.
 */
package pro.gallery.secret.fragments;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.felipecsl.asymmetricgridview.library.Utils;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import pro.gallery.secret.R;
import pro.gallery.secret.activites.MediaViewer;
import pro.gallery.secret.data.FnF;
import pro.gallery.secret.database.DataBean;
import pro.gallery.secret.database.DatabaseHandler;
import pro.gallery.secret.models.Image_GridItem;
import pro.gallery.secret.models.VideoAdapter;

public class Video_Frag extends Fragment implements AdapterView.OnItemClickListener {
    private static View view;
    private static AsymmetricGridView asymmetricGridView;
    private static int currentOffset;
    private static Context context;
    /**
     * Null when the folder cannot be listed. It is rebuilt on each load and refresh, so positions
     * held elsewhere refer to the latest listing.
     */
    public static File[] hiddenvideos;
    public static VideoAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes such as rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.video_frag, container, false);
        context = view.getContext();
        asymmetricGridView = (AsymmetricGridView) view.findViewById(R.id.asymmetricGridView_video);
        asymmetricGridView.setAllowReordering(true);
        asymmetricGridView.setOnItemClickListener(this);

        hiddenvideos = getHiddenvideos();
        if (hiddenvideos != null && hiddenvideos.length > 0) {
            // The column count is the video count capped at 3: two videos give 2 columns, five
            // give 3.
            if (hiddenvideos.length < 3)
                asymmetricGridView.setRequestedColumnCount(hiddenvideos.length);
            else
                asymmetricGridView.setRequestedColumnCount(3);

            asymmetricGridView.setRequestedHorizontalSpacing(Utils.dpToPx(context, 3));
            adapter = new VideoAdapter(context, getMoreItems(hiddenvideos.length));
            asymmetricGridView.setAdapter(new AsymmetricGridViewAdapter(context, asymmetricGridView, adapter));
        } else {
            asymmetricGridView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Makes qty grid items, each spanning 2x2 cells with a one-in-five chance and 1x1 otherwise.
     * The third value counts on from currentOffset, which is static and never reset: a first call
     * with 4 gives 0 to 3, and a later call with 5 gives 4 to 8. VideoAdapter picks its video by
     * list position, not by that value.
     */
    private static List<Image_GridItem> getMoreItems(int qty) {
        List<Image_GridItem> items = new ArrayList<Image_GridItem>();
        for (int i = 0; i < qty; i++) {
            final int randomNum = (Math.random() < 0.2f) ? 2 : 1;
            Image_GridItem item = new Image_GridItem(randomNum, randomNum, currentOffset + i);
            items.add(item);
        }
        currentOffset += qty;
        return items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, MediaViewer.class);
        intent.putExtra("position", position);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * Returns null if the folder cannot be listed and an empty array if it is empty; otherwise it
     * returns the listing in the reverse of the order listFiles gave.
     */
    private static File[] getHiddenvideos() {
        File[] videos = null;
        if (new File(FnF.getVideofolder()).listFiles() == null)
            return videos;

        List<File> list = Arrays.asList(new File(FnF.getVideofolder()).listFiles());
        Collections.reverse(list);
        videos = list.toArray(new File[list.size()]);
        return videos;
    }

    /**
     * Moves each given path into the video folder under a random UUID name ending in ".so". It
     * then deletes the media store row that still points at the old path, stores the new paths as
     * one database entry and reloads the grid.
     */
    public static void hidefiles(ArrayList<String> files) {
        String dbdata[] = new String[files.size()];
        int moved = 0;

        File targetdir = new File(FnF.getVideofolder());
        if (!targetdir.exists())
            targetdir.mkdirs();

        for (int i = 0; i < files.size(); i++) {
            File filez = new File(files.get(i));
            File filez_dest = new File(targetdir, UUID.randomUUID().toString() + ".so");
            // A file that fails to move keeps its media store row and is not recorded.
            if (!filez.renameTo(filez_dest))
                continue;
            // moved counts only successful moves, so dbdata stays packed. With three files where
            // the second fails, slots 0 and 1 are filled and copyOf trims the array to length 2.
            dbdata[moved++] = filez_dest.getAbsolutePath();
            String[] projection = {MediaStore.Video.VideoColumns._ID};
            // The row is found by its DATA column, which holds the file's path from before the
            // move.
            String selection = MediaStore.Video.VideoColumns.DATA + " = ?";
            String[] selectionArgs = new String[]{filez.getAbsolutePath()};
            Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = context.getContentResolver();
            Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
            if (c.moveToFirst()) {
                long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);

                contentResolver.delete(deleteUri, null, null);
            }
            c.close();
        }

        new DatabaseHandler(context).addentry(DataBean.getdatatosave(Arrays.copyOf(dbdata, moved), false));
        refrestdata();
    }

    /**
     * Repeats onCreateView's grid setup for a fresh listing. The grid is made visible again
     * because an earlier empty listing may have hidden it.
     */
    public static void refrestdata() {
        hiddenvideos = getHiddenvideos();
        if (hiddenvideos != null && hiddenvideos.length > 0) {
            asymmetricGridView.setVisibility(View.VISIBLE);

            if (hiddenvideos.length < 3)
                asymmetricGridView.setRequestedColumnCount(hiddenvideos.length);
            else
                asymmetricGridView.setRequestedColumnCount(3);

            asymmetricGridView.setRequestedHorizontalSpacing(Utils.dpToPx(context, 3));
            adapter = new VideoAdapter(context, getMoreItems(hiddenvideos.length));
            asymmetricGridView.setAdapter(new AsymmetricGridViewAdapter(context, asymmetricGridView, adapter));
        } else {
            asymmetricGridView.setVisibility(View.GONE);
        }
    }
}
