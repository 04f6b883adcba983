/*
 * Robolectric tests of MediaViewer, opened by tapping a grid cell on the main screen. The photo
 * test pages through three hidden photos and checks rotate, details, delete and unhide on
 * whichever page is shown. The video test plays a hidden video in VideoPlayer and then unhides it.
 * Each step is checked through the viewer's title and subtitle, the files on disk and
 * Photo_Frag.hiddenimages.
 */
package pro.gallery.secret;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import pro.gallery.secret.activites.MainActivity;
import pro.gallery.secret.activites.MediaViewer;
import pro.gallery.secret.activites.VideoPlayer;
import pro.gallery.secret.data.FnF;
import pro.gallery.secret.fragments.Photo_Frag;
import pro.gallery.secret.fragments.Video_Frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ViewerTest extends AppSupport {

    /** Taps the grid's cell at the given index, as the user does, and opens the viewer. */
    private MediaViewer tap(MainActivity main, int grid, int index) {
        // Cells are found by walking the grid's view tree, so index counts ImageViews in
        // depth-first child order.
        View gridView = main.findViewById(grid);
        List<View> cells = new ArrayList<>();
        collectCells(gridView, cells);
        cells.get(index).performClick();
        return follow(main, MediaViewer.class);
    }

    private static void collectCells(View view, List<View> cells) {
        // Every ImageView is kept. The loop runs only for ViewGroups, so any other view ends the
        // recursion.
        if (view instanceof ImageView)
            cells.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            collectCells(((ViewGroup) view).getChildAt(i), cells);
    }

    /**
     * Presses the latest dialog's positive button, then idles so that work the click posts runs
     * before the asserts.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String title(MediaViewer viewer) {
        ActionBar bar = viewer.getSupportActionBar();
        // Title and subtitle are joined by a space, for example "a.jpg 1/3" for the first of
        // three.
        return bar.getTitle() + " " + bar.getSubtitle();
    }

    @Test
    public void photoViewerPagesRotatesTheShownPhotoShowsDetailsDeletesAndUnhides() throws Exception {
        File folder = new File(FnF.getImagefolder());
        // Three hidden files with no extension; the viewer shows each name with ".jpg" added.
        file(folder, "a");
        file(folder, "b");
        file(folder, "c");
        MediaViewer viewer = tap(openMain(), R.id.asymmetricGridView, 0);
        // The viewer's order matches this array, so photos[i] is page i+1.
        File[] photos = Photo_Frag.hiddenimages;
        assertEquals(photos[0].getName() + ".jpg 1/3", title(viewer));

        // Pressing next twice from 1/3 reaches 3/3, and previous goes back to 2/3.
        viewer.findViewById(R.id.mediaviewer_footer_next).performClick();
        viewer.findViewById(R.id.mediaviewer_footer_next).performClick();
        assertEquals(photos[2].getName() + ".jpg 3/3", title(viewer));
        viewer.findViewById(R.id.mediaviewer_footer_previous).performClick();
        assertEquals(photos[1].getName() + ".jpg 2/3", title(viewer));

        // Only the photo on screen turns.
        ViewPager pager = viewer.findViewById(R.id.pager);
        // ViewPager keeps neighbouring pages as children too. The package-private position field
        // of their LayoutParams, read by reflection, tells which child is the current page.
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        viewer.findViewById(R.id.mediaviewer_footer_rotate).performClick();
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            boolean onScreen = position.getInt(page.getLayoutParams()) == pager.getCurrentItem();
            // Only the current page turns 90 degrees, and its neighbours stay at 0.
            assertEquals(onScreen ? 90f : 0f, page.findViewById(R.id.imgDisplay).getRotation(), 0);
        }

        viewer.findViewById(R.id.mediaviewer_footer_details).performClick();
        AlertDialog details = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Details", shadowOf(details).getTitle().toString());
        // The details dialog names the shown photo, photos[1].
        assertTrue(shadowOf(details).getMessage().toString().startsWith("Name : " + photos[1].getName()));

        viewer.findViewById(R.id.mediaviewer_footer_delete).performClick();
        // Deleting the second of three removes its file and leaves the viewer on 1/2, which is the
        // first photo.
        confirm();
        assertFalse(photos[1].exists());
        assertEquals("1/2", viewer.getSupportActionBar().getSubtitle());

        // After the delete, the footer acts on the page that is shown.
        viewer.findViewById(R.id.mediaviewer_footer_next).performClick();
        // Next from there reaches photos[2] at 2/2, so the footer acts on the page shown, not on
        // the index held before the delete.
        assertEquals(photos[2].getName() + ".jpg 2/2", title(viewer));
        viewer.findViewById(R.id.mediaviewer_footer_unhide).performClick();
        confirm();
        assertFalse(photos[2].exists());
        // Unhiding moves the file out to the unhidden images folder with ".jpg" added, and
        // Photo_Frag.hiddenimages shrinks to the one photo left.
        assertTrue(new File(FnF.getUnhiddenImagesFolder(), photos[2].getName() + ".jpg").exists());
        assertEquals(1, Photo_Frag.hiddenimages.length);
    }

    @Test
    public void videoViewerPlaysTheVideoInThePlayerAndUnhidesIt() throws Exception {
        File video = file(new File(FnF.getVideofolder()), "v");
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(1);
        // Page 1 of the main pager holds the video grid, and idling lets it build before the tap.
        idle();
        MediaViewer viewer = tap(main, R.id.asymmetricGridView_video, 0);
        assertEquals("v.mp4 1/1", title(viewer));
        // The rotate button is hidden for videos.
        assertEquals(View.GONE, viewer.findViewById(R.id.mediaviewer_footer_rotate).getVisibility());

        viewer.findViewById(R.id.mediaviewer_footer_play).performClick();
        VideoPlayer player = follow(viewer, VideoPlayer.class);
        // The player gets the hidden file's own URI, whose name has no extension.
        assertEquals(Uri.fromFile(video), player.getIntent().getData());
        // The VideoView is the first child of the content view; it must hold that URI and be
        // started.
        ShadowVideoView shadowVideo = shadowOf((VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(Uri.fromFile(video).toString(), shadowVideo.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());
        // Completion, here called with a null player, finishes VideoPlayer.
        shadowVideo.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());

        viewer.findViewById(R.id.mediaviewer_footer_unhide).performClick();
        confirm();
        assertFalse(video.exists());
        // Unhiding moves the video to the unhidden videos folder as v.mp4.
        assertTrue(new File(FnF.getUnhiddenVideosFolder(), "v.mp4").exists());
    }
}
