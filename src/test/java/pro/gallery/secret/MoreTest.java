/*
 * Robolectric test for the More screen, opened from MainActivity's menu: list rows 1 to 4 rate the
 * app, share it, and show the Tutorial and About dialogs.
 */
package pro.gallery.secret;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import pro.gallery.secret.activites.MainActivity;
import pro.gallery.secret.activites.More;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoreTest extends AppSupport {

    @Test
    public void rateTellAFriendTutorialAndAbout() {
        MainActivity main = openMain();
        shadowOf(main).clickMenuItem(R.id.action_more);
        More more = follow(main, More.class);
        ListView list = more.findViewById(R.id.morelistview);

        // No store app takes market: links here, so the store's web page opens.
        String page = "https://play.google.com/store/apps/details?id=pro.gallery.secret";
        // Only the https store page resolves, to a made-up browser, and checkActivities(true)
        // makes any start with no resolving activity throw; so a market: link fails and the screen
        // must fall back to this page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        shadowOf(app).checkActivities(true);
        shadowOf(list).performItemClick(1);
        assertEquals(page, shadowOf(more).getNextStartedActivity().getDataString());
        // Checking is switched off again so that later starts need no resolver entries.
        shadowOf(app).checkActivities(false);

        shadowOf(list).performItemClick(2);
        // Tell a friend wraps a plain-text share in a chooser, and the shared text must end with
        // the store link.
        Intent chooser = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(page));

        // Rows 3 and 4 each open an AlertDialog, and the test checks each one by its title.
        shadowOf(list).performItemClick(3);
        assertEquals("Tutorial", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
        shadowOf(list).performItemClick(4);
        assertEquals("About!", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
    }
}
