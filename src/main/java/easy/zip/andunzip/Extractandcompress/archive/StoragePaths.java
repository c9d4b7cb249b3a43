/*
 * Holds app-wide storage paths and a few shared settings in static fields, set once when the class
 * is first loaded. The static block reads the public Downloads folder and the primary external
 * storage root from Environment. It also calls findStoragePath, which looks for a removable card
 * by probing fixed /storage mount points through detectSdCard. Results go into the static sdPath,
 * which both methods read and write, so each call can change what later calls return.
 */
package easy.zip.andunzip.Extractandcompress.archive;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class StoragePaths {

    public static String downloadDir;
    public static String sdCardRoot;
    public static String externalRoot;
    public static String password;
    public static String folderName;
    public static String dcimDir;
    public static String encodedKey = "ZWFzeXRvY29tcHJlc3NmaWxlc2ludGhpc2FwcA==";

    public static int extractMode = 0;

    public static String zipLabel = "Zip Files";
    public static String zipExtLabel = "Zip Files(ext)";

    static {
        downloadDir = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        sdCardRoot = findStoragePath();
        // findStoragePath runs a second time here. The DCIM folder name is appended with no
        // separator, which relies on the trailing slash that each fixed path from detectSdCard
        // carries.
        dcimDir = findStoragePath() + Environment.DIRECTORY_DCIM;
        externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    static String sdPath;

    public static String findStoragePath() {
        String state = Environment.getExternalStorageState();
        // A search starts only when storage is mounted read-write or read-only; in any other state
        // sdPath is returned as it stands, which is null until some call sets it.
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            String parent = Environment.getExternalStorageDirectory().getParent();
            if (parent == null) {
                sdPath = detectSdCard(sdPath);
            } else {
                // Each readable, non-empty directory next to primary storage triggers detectSdCard
                // again. The result does not depend on which directory matched, so many matches
                // give the same path as one.
                File[] dirs = new File(parent).listFiles();
                if (dirs != null) {
                    for (File dir : dirs) {
                        File[] children = dir.listFiles();
                        if (dir.isDirectory() && dir.canRead() && children != null && children.length > 0) {
                            sdPath = detectSdCard(sdPath);
                        }
                    }
                } else {
                    // When the parent directory can't be listed, the result is reset to an empty
                    // string.
                    sdPath = "";
                }
            }
        }
        return sdPath;
    }

    /**
     * Checks four fixed mount points in order, with each later hit overriding an earlier one, and
     * /storage/sdcard0/ wins whenever it exists; if none exist, the passed-in value comes back
     * unchanged. Example: if /storage/sdcard1/ and /storage/usbcard1/ both exist but sdcard0 does
     * not, the result is /storage/usbcard1/.
     */
    public static String detectSdCard(String sdPath) {
        if (new File("/storage/extSdCard/").exists()) {
            sdPath = "/storage/extSdCard/";
            Log.i("Sd Cardext Path", "/storage/extSdCard/");
        }
        if (new File("/storage/sdcard1/").exists()) {
            sdPath = "/storage/sdcard1/";
            Log.i("Sd Card1 Path", "/storage/sdcard1/");
        }
        if (new File("/storage/usbcard1/").exists()) {
            sdPath = "/storage/usbcard1/";
            Log.i("USB Path", "/storage/usbcard1/");
        }
        if (!new File("/storage/sdcard0/").exists()) {
            return sdPath;
        }
        Log.i("Sd Card0 Path", "/storage/sdcard0/");
        return "/storage/sdcard0/";
    }
}
