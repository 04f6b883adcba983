package pro.gallery.secret;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import pro.gallery.secret.activites.FirstActivity;
import pro.gallery.secret.activites.MainActivity;
import pro.gallery.secret.data.FnF;
import pro.gallery.secret.themer.Theme;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up: empty preferences, folders and media store, and the app started as Android
 * starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppSupport {
    protected Application app;
    protected SharedPreferences prefs;

    @Before
    public void reset() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The app keeps these in static fields from one test to the next.
        setStatic(Theme.class, "mPreferences", null);
        setStatic(MainActivity.class, "shakelistener", null);
        ShadowPausedAsyncTask.reset();
        delete(new File(FnF.getImagefolder()).getParentFile().getParentFile().getParentFile());
        MediaStoreStandIn.rows.clear();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        file.delete();
    }

    protected static File file(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    /** Starts the launcher activity. */
    protected FirstActivity startApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(FirstActivity.class, launch).setup().get();
    }

    /** Starts the activity that the given one asked for, or returns null if it asked for none. */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null)
            return null;
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected MainActivity openMain() {
        return follow(startApp(), MainActivity.class);
    }

    /** Picks the given files, as the gallery does, from the menu item's picker. */
    protected void pick(MainActivity main, int menuItem, Uri table, File... files) {
        assertTrue(shadowOf(main).clickMenuItem(menuItem));
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        ClipData picked = ClipData.newRawUri("", MediaStoreStandIn.add(table, files[0].getPath()));
        for (int i = 1; i < files.length; i++)
            picked.addItem(new ClipData.Item(MediaStoreStandIn.add(table, files[i].getPath())));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, result);
        idle();
    }

    /** Draws the top row of the pattern grid, the pattern "123". */
    protected static void drawTopRow(View grid) {
        grid.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, 50, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 250, 50, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 50, 0));
    }

    /** Gives the hidden video the given frame as its picture. */
    protected static void frame(String path, Bitmap frame) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "50");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "50");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
        ShadowMediaMetadataRetriever.addFrame(path, 0, frame);
    }

    /** Types into the latest dialog's text field and presses its Ok button. */
    protected static void enter(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background tasks finish. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.call());
    }

    /** The device's media store: one path for each id, for images and videos alike. */
    public static class MediaStoreStandIn extends ContentProvider {
        public static final Map<Long, String> rows = new TreeMap<>();

        public static Uri add(Uri table, String path) {
            long id = rows.size() + 1;
            rows.put(id, path);
            return ContentUris.withAppendedId(table, id);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map.Entry<Long, String> row : rows.entrySet()) {
                if (selection != null ? row.getValue().equals(selectionArgs[0]) : row.getKey() == ContentUris.parseId(uri))
                    cursor.addRow(new Object[]{projection[0].equals(MediaStore.MediaColumns.DATA) ? row.getValue() : row.getKey()});
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return rows.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
