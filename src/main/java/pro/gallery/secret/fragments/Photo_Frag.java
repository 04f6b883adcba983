/*
 * Shows the files of the hidden image folder in an asymmetric grid, in reverse listing order, and
 * moves selected images into that folder. All of the state is static: the grid, context, file
 * array, adapter and currentOffset are set in onCreateView and reused by the static hidefiles and
 * refrestdata, so those two need onCreateView to have run first. hidefiles gives each source file
 * a random name in the folder, removes its media store row, records the new paths in the database
 * and then rebuilds the grid. Tapping a tile opens MediaViewer with the tile's position and type
 * 0.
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
import pro.gallery.secret.data.Logs;
import pro.gallery.secret.database.DataBean;
import pro.gallery.secret.database.DatabaseHandler;
import pro.gallery.secret.models.ImageAdapter;
import pro.gallery.secret.models.Image_GridItem;

public class Photo_Frag extends Fragment implements AdapterView.OnItemClickListener {


    /**
     * Refilled on every load. It is null when the folder cannot be listed.
     */
    public static File[] hiddenimages;
    public static ImageAdapter adapter;
    private static AsymmetricGridView asymmetricGridView;
    /**
     * This offset is never reset, so tile ids keep growing across reloads. A first load of 4 files
     * uses ids 0 to 3, and a later load of 5 files uses ids 4 to 8.
     */
    private static int currentOffset;
    private static Context context;
    private View view;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is kept across configuration changes such as rotation.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.photo_frag, container, false);
        context = view.getContext();
        asymmetricGridView = (AsymmetricGridView) view.findViewById(R.id.asymmetricGridView);
        asymmetricGridView.setOnItemClickListener(this);
        asymmetricGridView.setAllowReordering(true);
        hiddenimages = getHiddenimages();
        if (hiddenimages != null && hiddenimages.length > 0) {
            asymmetricGridView.setVisibility(View.VISIBLE);
            Logs.d(hiddenimages.length + "");
            // The column count is the file count capped at 3. For example, 2 files give 2 columns
            // and 7 files give 3.
            if (hiddenimages.length < 3) {
                asymmetricGridView.setRequestedColumnCount(hiddenimages.length);
            } else

            {
                asymmetricGridView.setRequestedColumnCount(3);
            }
            asymmetricGridView.setRequestedHorizontalSpacing(Utils.dpToPx(context, 3));
            // One grid item is created for each hidden file.
            adapter = new ImageAdapter(context, getMoreItems(hiddenimages.length));
            asymmetricGridView.setAdapter(new AsymmetricGridViewAdapter<>(context, asymmetricGridView, adapter));
        } else {
            asymmetricGridView.setVisibility(View.GONE);
        }


        return view;
    }


    private static List<Image_GridItem> getMoreItems(int qty) {
        List<Image_GridItem> items = new ArrayList<>();
        for (int i = 0; i < qty; i++) {
            // Roughly one in five tiles spans two rows and columns
            int rowSpan = Math.random() < 0.2f ? 2 : 1;
            Image_GridItem item = new Image_GridItem(rowSpan, rowSpan, currentOffset + i);
            items.add(item);
        }
        currentOffset += qty;
        return items;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(context, MediaViewer.class);
        intent.putExtra("position", position);
        intent.putExtra("type", 0);
        context.startActivity(intent);

    }


    private static File[] getHiddenimages() {
        File[] files = null;
        // listFiles returns null if the folder is missing or cannot be read. Callers then hide the
        // grid.
        if (new File(FnF.getImagefolder()).listFiles() == null)
            return null;
        List<File> mydirList = Arrays.asList(new File(FnF.getImagefolder()).listFiles());

        // Arrays.asList is backed by the listed array, so reversing it reorders that array before
        // toArray copies it out.
        Collections.reverse(mydirList);
        files = mydirList.toArray(new File[mydirList.size()]);

        return files;
    }

    public static void hidefiles(ArrayList<String> selectedDataList) {
        // Move files into the hidden image folder
        String[] dbdata = new String[selectedDataList.size()];
        int moved = 0;

        File imagedir =
                new File(
                        FnF.getImagefolder()

                );
        if (!imagedir.exists())
            imagedir.mkdirs();
        for (int i = 0; i < selectedDataList.size(); i++) {
            File sourcefile = new File(selectedDataList.get(i));
            // The file is renamed to a random UUID with a ".so" extension, so the original name is
            // not kept in the file name. dbdata receives the new paths in the same order as
            // selectedDataList. A file that fails to move keeps its media store entry and is not
            // recorded.
            File desti = new File(imagedir, UUID.randomUUID().toString() + ".so");
            // renameTo returns false when the move fails, for instance when the source and the
            // folder are on different filesystems. That file is then skipped.
            if (!sourcefile.renameTo(desti))
                continue;
            dbdata[moved++] = desti.getAbsolutePath();
            String[] projection = {MediaStore.Images.Media._ID};

            // Match on the file path
            String selection = MediaStore.Images.Media.DATA + " = ?";
            // The query uses the original path, since the media store row still points to it after
            // the move.
            String[] selectionArgs = new String[]{sourcefile.getAbsolutePath()};

            // Query for the ID of the media matching the file path
            Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = context.getContentResolver();
            Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
            if (c.moveToFirst()) {
                // We found the ID; remove the stale media store entry
                long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                contentResolver.delete(deleteUri, null, null);
            }
            c.close();

        }
        // The database gets one entry covering only the moved paths. This call is made even when
        // no file moved.
        new DatabaseHandler(context).addentry(
                DataBean.getdatatosave(
                        Arrays.copyOf(dbdata, moved), true)
        );
        // Reload the grid

        refrestdata();
    }

    /**
     * Repeats the grid setup from onCreateView with a fresh folder listing and a new adapter. It
     * relies on the static grid and context set there.
     */
    public static void refrestdata() {

        hiddenimages = getHiddenimages();
        if (hiddenimages != null && hiddenimages.length > 0) {
            asymmetricGridView.setVisibility(View.VISIBLE);
            Logs.d(hiddenimages.length + "");
            if (hiddenimages.length < 3) {
                asymmetricGridView.setRequestedColumnCount(hiddenimages.length);
            } else

            {
                asymmetricGridView.setRequestedColumnCount(3);
            }
            asymmetricGridView.setRequestedHorizontalSpacing(Utils.dpToPx(context, 3));
            adapter = new ImageAdapter(context, getMoreItems(hiddenimages.length));
            asymmetricGridView.setAdapter(new AsymmetricGridViewAdapter<>(context, asymmetricGridView, adapter));
        } else {
            asymmetricGridView.setVisibility(View.GONE);
        }
    }

}
