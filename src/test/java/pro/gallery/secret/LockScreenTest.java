package pro.gallery.secret;

import android.app.Dialog;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import pro.gallery.secret.activites.FirstActivity;
import pro.gallery.secret.activites.MainActivity;
import pro.gallery.secret.activites.More;
import pro.gallery.secret.data.FnF;
import pro.gallery.secret.database.DatabaseHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LockScreenTest extends AppSupport {

    @Test
    public void noLockOpensTheMainScreenAndBuildsTheDecoyFolders() {
        MainActivity main = openMain();
        assertNotNull(main);
        assertFalse(main.isFinishing());
        File core = new File(FnF.getImagefolder()).getParentFile().getParentFile().getParentFile();
        assertTrue(new File(core, ".nomedia").exists());
        assertEquals(19, new File(core, ".app").listFiles().length);
        assertEquals(37, new File(core, ".secure").listFiles().length);
    }

    @Test
    public void pinLockRefusesEmptyShortAndWrongPinsAndOpensOnTheRightOne() {
        prefs.edit().putInt("b", 3).putString("c", "2580").commit();
        FirstActivity lock = startApp();
        enter("");
        assertEquals("Empty Pin is Not Acceptable, Try Again", ShadowToast.getTextOfLatestToast());
        enter("12");
        assertEquals("Pincode Length must be 4 only", ShadowToast.getTextOfLatestToast());
        enter("1111");
        assertEquals("Invalid Pin, Try Again!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        enter("2580");
        assertNotNull(follow(lock, MainActivity.class));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void passwordLockWithDecoyModeOpensAnEmptyMainScreenOnTheFakePassword() {
        prefs.edit().putInt("b", 1).putString("e", "secret1").putBoolean("g", true).putString("k", "decoy22").commit();
        FirstActivity lock = startApp();
        enter("decoy22");
        MainActivity main = follow(lock, MainActivity.class);
        assertTrue(main.getIntent().getBooleanExtra("decoy", false));
        assertNull(((ViewPager) main.findViewById(R.id.main_pager)).getAdapter());
        assertFalse(main.onCreateOptionsMenu(new RoboMenu(main)));
    }

    @Test
    public void patternLockOpensOnTheDrawnPattern() {
        prefs.edit().putInt("b", 2).putString("d", "123").commit();
        FirstActivity lock = startApp();
        drawTopRow(lock.findViewById(R.id.lock_9_view));
        lock.findViewById(R.id.pattern_selector_ok_btn).performClick();
        assertNotNull(follow(lock, MainActivity.class));
    }

    @Test
    public void wrongUnlockTakesAHackAttemptSelfieThatMoreLists() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        prefs.edit().putInt("b", 1).putString("e", "secret1").commit();
        startApp();
        enter("wrong11");
        waitFor(() -> new DatabaseHandler(app).getallhackentry().length() == 1);
        JSONArray attempts = new DatabaseHandler(app).getallhackentry();
        File selfie = new File(attempts.getJSONObject(0).getString("path"));
        assertTrue(selfie.exists());
        assertEquals(FnF.getHackerselfieFolder(), selfie.getParent());

        More more = Robolectric.buildActivity(More.class).setup().get();
        ListView list = more.findViewById(R.id.morelistview);
        shadowOf(list).performItemClick(0);
        Dialog hacks = ShadowDialog.getLatestDialog();
        ListView hacklist = hacks.findViewById(R.id.morelistview);
        assertEquals(1, hacklist.getAdapter().getCount());
        View row = hacklist.getAdapter().getView(0, null, hacklist);
        assertTrue(((TextView) row.findViewById(R.id.more_list_text)).getText().toString().startsWith("Hack Attemp on \n"));
    }
}
