/*
 * An AsyncTask that sleeps for one millisecond on a background thread, then sends a message with
 * what=1 and an empty-string obj to the given Handler. The Handler's owner reacts on its own
 * thread once the task finishes.
 */
package pro.gallery.secret.camera;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

public class Timer extends AsyncTask<Void, Void, Void> {
    private Handler threadHandler;
    Context mContext;

    public Timer(Context context, Handler threadHandler) {
        this.threadHandler = threadHandler;
        mContext = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Message.obtain(threadHandler, 1, "").sendToTarget();
        return null;
    }
}
