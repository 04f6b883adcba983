/*
 * Sends debug messages to Logcat under one fixed tag while SHOW_LOGS is true.
 */
package pro.gallery.secret.data;

import android.util.Log;

public class Logs {
    private static final boolean SHOW_LOGS = true;

    public static void d(String message) {
        if (SHOW_LOGS)
            Log.d("Alex", message);
    }
}
