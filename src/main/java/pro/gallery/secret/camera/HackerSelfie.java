package pro.gallery.secret.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import pro.gallery.secret.data.FnF;
import pro.gallery.secret.database.DatabaseHandler;

/**
 * Takes a picture with the front camera, with no preview on screen, into the hacker-selfie folder
 * and records it as a hack attempt. Timer's message (what 1) takes the picture once the preview
 * runs.
 */
public class HackerSelfie implements Handler.Callback, Camera.PictureCallback {
    private Context context;
    private Camera camera;

    private HackerSelfie(Context context, Camera camera) {
        this.context = context.getApplicationContext();
        this.camera = camera;
    }

    /**
     * Does nothing on a phone with no front camera, or when the camera can't be opened.
     */
    public static void take(Context context) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    Camera camera = Camera.open(i);
                    camera.setPreviewTexture(new SurfaceTexture(0));
                    camera.startPreview();
                    new Timer(context, new Handler(new HackerSelfie(context, camera))).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1)
            camera.takePicture(null, null, this);
        return true;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        File file = new File(FnF.getHackerselfieFolder(), UUID.randomUUID().toString() + ".so");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
            new DatabaseHandler(context).addhackentry(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        camera.release();
    }
}
