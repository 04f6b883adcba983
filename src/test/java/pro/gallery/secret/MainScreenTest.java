/*
 * Robolectric tests that drive MainActivity from its menu and its sensors: picked photos and
 * videos get hidden, a cancelled pick changes nothing, and a shake with the panic switch on leaves
 * for the home screen. Results are read from files on disk, from the static adapters and arrays of
 * Photo_Frag and Video_Frag, from the rows of MediaStoreStandIn and from the entries
 * DatabaseHandler returns. MainActivity.panicswitch is a static field, and the last test sets it
 * directly between sensor events.
 */
package pro.gallery.secret;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pro.gallery.secret.activites.MainActivity;
import pro.gallery.secret.data.FnF;
import pro.gallery.secret.database.DatabaseHandler;
import pro.gallery.secret.fragments.Photo_Frag;
import pro.gallery.secret.fragments.Video_Frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppSupport {

    @Test
    public void hidesPickedPhotosIntoTheGridAndOneTimelineEntry() throws Exception {
        MainActivity main = openMain();
        File camera = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // gone is only a path and is never created like the other two, so it acts as a picked item
        // whose file is missing.
        File one = file(camera, "one.jpg"), two = file(camera, "two.jpg"), gone = new File(camera, "gone.jpg");
        // The missing file sits between two real ones, so the asserts below show that a failure
        // skips only that item: three picked with one missing gives two moved files, two grid
        // cells and one entry listing two paths.
        pick(main, R.id.action_add_photos, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, one, gone, two);

        // A file that can't be moved keeps its media store row and is not recorded.
        assertFalse(one.exists() || two.exists());
        // Exactly one row is left, and it is gone's, so the rows for the two moved files were
        // removed.
        assertEquals("[" + gone.getPath() + "]", MediaStoreStandIn.rows.values().toString());
        // Only the two moved files land in the hidden folder.
        assertEquals(2, new File(FnF.getImagefolder()).listFiles().length);
        assertEquals(2, Photo_Frag.adapter.getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.asymmetricGridView).getVisibility());
        // One pick of several files yields a single timeline entry, not one entry per file.
        ArrayList<JSONObject> entries = new DatabaseHandler(app).getallentry();
        assertEquals(1, entries.size());
        assertEquals("photo", entries.get(0).getString("type"));
        assertEquals(2, entries.get(0).getJSONArray("data").length());
        // The originals no longer exist, so a recorded path that exists must point at the hidden
        // copy, not at the picked location.
        assertTrue(new File(entries.get(0).getJSONArray("data").getString(0)).exists());
    }

    @Test
    public void hidesPickedVideosIntoTheVideoGridEachCellWithItsOwnThumbnail() throws Exception {
        MainActivity main = openMain();
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File clip = file(movies, "clip.mp4"), gone = new File(movies, "gone.mp4");
        // This follows the photo test: a real clip, a missing file, then another real clip, so two
        // videos get hidden.
        pick(main, R.id.action_add_videos, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip, gone, file(movies, "other.mp4"));

        assertFalse(clip.exists());
        assertEquals("[" + gone.getPath() + "]", MediaStoreStandIn.rows.values().toString());
        assertEquals(2, Video_Frag.hiddenvideos.length);
        assertEquals(2, Video_Frag.adapter.getCount());
        JSONObject entry = new DatabaseHandler(app).getallentry().get(0);
        assertEquals("video", entry.getString("type"));
        assertEquals(2, entry.getJSONArray("data").length());

        // A recycled cell whose earlier thumbnail ends last still shows its own video.
        frame(Video_Frag.hiddenvideos[0].getPath(), Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        frame(Video_Frag.hiddenvideos[1].getPath(), Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        List<Runnable> tasks = new ArrayList<>();
        // The AsyncTask executor now only queues each task in tasks, so the test chooses the order
        // in which the loads finish.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        // A new cell for position 0 queues task 0; passing that same cell back for position 1
        // recycles it and queues task 1.
        ImageView cell = (ImageView) Video_Frag.adapter.getView(0, null, null);
        Video_Frag.adapter.getView(1, cell, null);
        // The newer load runs first and the stale one last, and idling then delivers the results
        // on the main thread; width 20 means the adapter must drop video 0's late thumbnail.
        tasks.get(1).run();
        tasks.get(0).run();
        idle();
        assertEquals(20, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aCancelledPickHidesNothing() {
        MainActivity main = openMain();
        shadowOf(main).clickMenuItem(R.id.action_add_photos);
        // The picker's own intent comes back with RESULT_CANCELED and null data, so the result
        // handling must cope with no picked items at all.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(new DatabaseHandler(app).getallentry().isEmpty());
    }

    @Test
    public void aShakeWithThePanicSwitchOnLeavesForTheHomeScreen() {
        // The shadow manager needs an accelerometer added before the activity can find one to
        // listen to.
        ShadowSensorManager shadowSensors = shadowOf((SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        // The assert below shows that opening MainActivity reads preference "f", set true here,
        // into panicswitch.
        prefs.edit().putBoolean("f", true).commit();
        MainActivity main = openMain();
        assertTrue(MainActivity.panicswitch);
        MainActivity.registerpanicswitch(main);
        // One registration gives exactly one listener, so each later event reaches it once.
        assertEquals(1, shadowSensors.getListeners().size());

        // With the flag off, even the strong reading (25 on x, gravity on z) is ignored, so the
        // listener checks panicswitch on each event.
        MainActivity.panicswitch = false;
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25, 0, 9.8f}).build());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        MainActivity.panicswitch = true;
        // A reading of 9.8 on x does not count as a shake, but 25 on the next event does: the
        // screen finishes and a home-category intent starts.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{9.8f, 0, 9.8f}).build());
        assertFalse(main.isFinishing());
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25, 0, 9.8f}).build());
        assertTrue(main.isFinishing());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
