/*
 * Central place for the app's storage paths on external storage. The image, video and selfie
 * folders sit under dot-named directories inside a core directory. CreateFakeFnF builds that core
 * directory with a .nomedia marker and a set of decoy dot folders filled with empty randomly named
 * .so files. The unhidden folders live under the public Pictures and Movies directories and are
 * created on demand.
 */
package pro.gallery.secret.data;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class FnF {


    /**
     * Resolved once at class load from the external storage root; every other hidden path is built
     * from this string.
     */
    private static final String CORE_DIR = new File(Environment.getExternalStorageDirectory(), "data/.Android/.System Files").getPath();                   // New FileandFolder Path
    /**
     * The image and video getters return these paths without creating them, unlike
     * getHackerselfieFolder.
     */
    private static final String IMAGE_FOLDER = CORE_DIR + "/.etc/.lib/.tts";                                                                              // our images folder
    private static final String VIDEO_FOLDER = CORE_DIR + "/.tts/.sys/.etc";                                                                              // our videos folder
    private static final String HACKERSELFIE_FOLDER = CORE_DIR + "/.fonts/.pop";                                                                              // our hacker selfies folder

    private static final String[] FAKEFOLDERNAMES = {
            "app",
            "bin",
            "lib",
            "etc",
            "fonts",
            "data",
            "framework",
            "media",
            "priv-app",
            "somc",
            "tts",
            "usr",
            "vendor",
            "xbin",
            "obb",
            "qrr",
            "dex",
            "swift",
            "secure"
    };

    public static String getImagefolder() {
        return IMAGE_FOLDER;
    }

    public static String getVideofolder() {
        return VIDEO_FOLDER;
    }

    public static String getHackerselfieFolder() {
        // Creates the folder on first use; the result of mkdirs is not checked.
        File file = new File(HACKERSELFIE_FOLDER);
        if (!file.exists()) {
            file.mkdirs();
        }
        return HACKERSELFIE_FOLDER;
    }


    public static String getUnhiddenImagesFolder() {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Secure Gallery/Images");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        return folder.getAbsolutePath();
    } // return the folder for our images when he is unhided

    public static String getUnhiddenVideosFolder() {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + "/Secure Gallery/Videos");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        return folder.getAbsolutePath();
    } // return the folder for our videos when he is unhided


    public static void CreateFakeFnF() {
        File coredir = new File(CORE_DIR);
        if (!coredir.exists()) {
            Logs.d("CreatingCoredir at " + coredir.getPath());
            coredir.mkdirs();
        }

        // A .nomedia file makes the media scanner skip this tree, so its files stay out of gallery
        // apps.
        File nomedia = new File(coredir, ".nomedia");
        if (!nomedia.exists()) {
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // The decoy names etc, tts and fonts are also first segments of the image, video and
        // selfie folders. If getHackerselfieFolder already created .fonts, that decoy stays empty.
        for (int i = 0; i < FAKEFOLDERNAMES.length; i++) {
            File dir = new File(CORE_DIR + "/." + FAKEFOLDERNAMES[i]);
            if (!dir.exists()) {
                if (dir.mkdirs()) {
                    // Files are added only to a folder this call just created. Folder i gets
                    // FAKEFOLDERNAMES.length + i files: with 19 names, the first gets 19 and the
                    // last gets 37.
                    for (int j = 0; j < FAKEFOLDERNAMES.length + i; j++) {
                        File file = new File(dir, UUID.randomUUID().toString() + ".so");
                        if (!file.exists()) {
                            try {
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
}
