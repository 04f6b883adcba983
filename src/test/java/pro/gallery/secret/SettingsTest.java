/*
 * Robolectric tests of the Settings page, which is page 3 of the main pager: changing the lock,
 * picking a theme and turning on decoy mode. Each test seeds and reads the shared preferences
 * under their one-letter keys. When "b" is seeded as 3 with "2580" in "c", the old-lock check
 * accepts 2580 as the current PIN.
 */
package pro.gallery.secret;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.CompoundButton;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pro.gallery.secret.activites.FirstActivity;
import pro.gallery.secret.activites.MainActivity;
import pro.gallery.secret.activites.More;
import pro.gallery.secret.themer.Theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppSupport {

    /** Opens the main screen with no lock and turns to its Settings page. */
    private MainActivity openSettings() {
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(3);
        // Idling after setCurrentItem runs queued main-thread work, so the page's views exist
        // before the tests look them up.
        idle();
        return main;
    }

    @Test
    public void changeLockChecksTheOldPinThenSetsAPasswordOfSixOrMoreAndRestarts() {
        MainActivity main = openSettings();
        prefs.edit().putInt("b", 3).putString("c", "2580").commit();
        main.findViewById(R.id.setting_item_1).performClick();
        // A wrong old PIN stops at a toast.
        enter("1111");
        assertEquals("Old Password is Not Matched with Entered Password", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.setting_item_1).performClick();
        enter("2580");
        ShadowDialog.getLatestDialog().findViewById(R.id.lock_type_password).performClick();
        // "short" has 5 characters, one under the minimum of 6, so it is refused and "b" keeps 3.
        enter("short");
        assertEquals("Password Length must be 6 or more. Try Again!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, prefs.getInt("b", 0));

        main.findViewById(R.id.setting_item_1).performClick();
        enter("2580");
        ShadowDialog.getLatestDialog().findViewById(R.id.lock_type_password).performClick();
        // "longer1" has 7 characters, so it is stored in "e", "b" turns to 1, and the screen
        // finishes and starts FirstActivity.
        enter("longer1");
        assertEquals(1, prefs.getInt("b", 0));
        assertEquals("longer1", prefs.getString("e", null));
        assertTrue(main.isFinishing());
        assertEquals(FirstActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewPatternWithDecoyModeOnIsNotTakenAsTheFakePattern() {
        MainActivity main = openSettings();
        // Decoy mode is seeded on ("g" true) with a fake PIN in "i".
        prefs.edit().putInt("b", 3).putString("c", "2580").putBoolean("g", true).putString("i", "9999").commit();
        main.findViewById(R.id.setting_item_1).performClick();
        enter("2580");
        ShadowDialog.getLatestDialog().findViewById(R.id.lock_type_pattern).performClick();
        // Drawing the top row joins nodes 1, 2 and 3, which are saved as "123" in "d".
        drawTopRow(ShadowDialog.getLatestDialog().findViewById(R.id.lock_9_view));
        ShadowDialog.getLatestDialog().findViewById(R.id.pattern_selector_ok_btn).performClick();
        assertEquals("123", prefs.getString("d", null));

        // The fake pattern's dialog, left undrawn
        ShadowDialog.getLatestDialog().findViewById(R.id.pattern_selector_ok_btn).performClick();
        // With decoy mode on, a second pattern dialog follows. Pressing OK there with nothing
        // drawn is refused and "j" stays unset, so the real pattern is not reused as the fake one.
        assertEquals("Empty Pattern, try Again", ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getString("j", null));
    }

    @Test
    public void aChosenThemeGivesTheScreensItsAccentAndBackground() {
        MainActivity main = openSettings();
        main.findViewById(R.id.setting_item_2).performClick();
        ListView themes = ShadowDialog.getLatestDialog().findViewById(R.id.themedialog_list);
        // Six themes are listed, and row 1 gives the red accent and the red background.
        assertEquals(6, themes.getAdapter().getCount());
        shadowOf(themes).performItemClick(1);
        assertEquals(Color.parseColor("#cd0000"), Theme.getAccentColor(main));
        // A More screen built after the choice shows the red background, so the theme lasts beyond
        // the dialog and applies to newly created screens.
        More more = Robolectric.buildActivity(More.class).setup().get();
        assertEquals(R.drawable.main_bg_red, shadowOf(more.findViewById(R.id.more_main).getBackground()).getCreatedFromResId());
    }

    @Test
    public void decoyModeNeedsALockAndThenStoresTheFakePin() {
        MainActivity main = openSettings();
        CompoundButton decoy = main.findViewById(R.id.checkbox_decoymode);
        // With no lock set, checking decoy mode is undone at once: the box unchecks, "g" stays
        // false and a toast asks for a lock first.
        decoy.setChecked(true);
        assertFalse(decoy.isChecked());
        assertFalse(prefs.getBoolean("g", false));
        assertEquals("No Security Lock Selected, Select a Security lock first", ShadowToast.getTextOfLatestToast());

        prefs.edit().putInt("b", 3).putString("c", "2580").commit();
        // Once a lock exists, checking the box asks for a fake PIN; entering 9999 sets "g" and
        // stores the PIN in "i".
        decoy.setChecked(true);
        enter("9999");
        assertTrue(prefs.getBoolean("g", false));
        assertEquals("9999", prefs.getString("i", null));
    }
}
