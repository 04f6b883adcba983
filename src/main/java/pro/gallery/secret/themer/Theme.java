/*
 * Reads a theme index from the app's default shared preferences and turns it into an accent color
 * or a background drawable resource. Both methods fetch the preferences object on the first call
 * and keep it in a static field. They re-read the index on every call, so a newly saved theme
 * takes effect on the next lookup.
 */
package pro.gallery.secret.themer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import pro.gallery.secret.R;
import pro.gallery.secret.models.Keys;

/**
 * Maps the theme index stored under Keys.THEME to a color or drawable; both methods must keep
 * the same cases so accent and background match.
 */
public class Theme {
    private static int lasttheme;
    /**
     * Filled from the first caller's context and then reused by both methods; nothing here resets
     * it.
     */
    private static SharedPreferences mPreferences;

    /**
     * Returns a packed ARGB int from Color.parseColor, so callers can apply it directly as a
     * color.
     */
    public static int getAccentColor(Context context) {
        int color;
        if (mPreferences == null) {
            mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        switch (mPreferences.getInt(Keys.THEME, 0)) {
            case 1:
                color = Color.parseColor("#cd0000");
                break;
            case 2:
                color = Color.parseColor("#00793c");
                break;
            case 3:
                color = Color.parseColor("#e91f51");
                break;
            case 4:
                color = Color.parseColor("#7d0095");
                break;
            case 5:
                color = Color.parseColor("#006eb9");
                break;
            // Covers 0, returned when Keys.THEME was never saved, and any index outside 1 to 5.
            default:
                color = Color.parseColor("#0b2351");
                break;
        }
        return color;
    }

    /**
     * Returns an R.drawable id; for example, a stored 5 selects main_bg_skyblue, pairing with the
     * case 5 accent.
     */
    public static int getBackgroundresource(Context context) {
        int res;
        if (mPreferences == null) {
            mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // An unsaved key yields 0, which falls to the default case and gives main_bg.
        switch (mPreferences.getInt(Keys.THEME, 0)) {
            case 1:
                res = R.drawable.main_bg_red;
                break;
            case 2:
                res = R.drawable.main_bg_green;
                break;
            case 3:
                res = R.drawable.main_bg_pink;
                break;
            case 4:
                res = R.drawable.main_bg_purple;
                break;
            case 5:
                res = R.drawable.main_bg_skyblue;
                break;
            default:
                res = R.drawable.main_bg;
                break;
        }
        return res;
    }
}
