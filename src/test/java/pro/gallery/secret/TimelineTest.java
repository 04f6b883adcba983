/*
 * Robolectric test of the timeline, which is page 2 of the main pager, after one photo pick and
 * two video picks. It checks that each pick becomes one row, newest first, with the pick's date
 * and a count header. For video rows it also checks that the row shows that row's own thumbnail.
 */
package pro.gallery.secret;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import pro.gallery.secret.activites.MainActivity;
import pro.gallery.secret.database.DatabaseHandler;

import static org.junit.Assert.assertEquals;

public class TimelineTest extends AppSupport {

    @Test
    public void showsEachHideEventNewestFirstWithItsDateCountAndOwnThumbnails() throws Exception {
        // Fixing the clock makes every entry carry one known date, which the rows show as
        // day/month/year.
        SystemClock.setCurrentTimeMillis(new GregorianCalendar(2026, Calendar.DECEMBER, 17, 12, 0).getTimeInMillis());
        MainActivity main = openMain();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        pick(main, R.id.action_add_photos, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file(dcim, "1.jpg"), file(dcim, "2.jpg"));
        // Two separate one-video picks give two entries, so the rows can be told apart.
        pick(main, R.id.action_add_videos, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file(dcim, "first.mp4"));
        pick(main, R.id.action_add_videos, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file(dcim, "second.mp4"));
        Bitmap first = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), second = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // getallentry lists entries oldest first: index 0 is the photos, 1 is first.mp4 and 2 is
        // second.mp4. Each video's first path gets its own bitmap, 10 or 20 pixels wide.
        frame(new DatabaseHandler(app).getallentry().get(1).getJSONArray("data").getString(0), first);
        frame(new DatabaseHandler(app).getallentry().get(2).getJSONArray("data").getString(0), second);

        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(2);
        // Idling lets the pager build the timeline page before its list is looked up.
        idle();
        ListView list = main.findViewById(R.id.timeline_list);
        assertEquals(3, list.getAdapter().getCount());
        // Newest first turns that into rows for second, first, then photos, so frames follows that
        // order.
        Bitmap[] frames = {second, first};
        for (int row = 0; row < 3; row++) {
            android.view.View view = list.getAdapter().getView(row, null, list);
            assertEquals("17/12/2026", ((TextView) view.findViewById(R.id.timeline_date)).getText().toString());
            // Rows 0 and 1 count one video each, and row 2 counts the two pictures.
            assertEquals(row < 2 ? "1 Videos Added to Secret Gallery" : "2 Pictures Added to Secret Gallery",
                    ((TextView) view.findViewById(R.id.timeline_gridvide_header)).getText().toString());
            if (row < 2) {
                GridView grid = view.findViewById(R.id.timeline_gridview);
                final ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
                // The thumbnail loads asynchronously, so the check waits until the cell holds a
                // BitmapDrawable before it compares widths.
                waitFor(() -> cell.getDrawable() instanceof BitmapDrawable);
                assertEquals(frames[row].getWidth(), ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());
            }
        }
    }
}
