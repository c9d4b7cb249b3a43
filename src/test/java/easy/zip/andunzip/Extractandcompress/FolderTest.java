/*
 * Checks the archive folder screen against files in the external storage folder Zip Files: which
 * files it lists, its empty state, its storage permission flow and sharing a listed archive. Tests
 * reach FolderActivity either through the home screen's folder tile or by building it directly.
 * Permissions are controlled through Robolectric's shadow application.
 */
package easy.zip.andunzip.Extractandcompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import easy.zip.andunzip.App;
import easy.zip.andunzip.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    private Application app;
    private File appDir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        appDir = new File(Environment.getExternalStorageDirectory(), "Zip Files");
    }

    private FolderActivity open() {
        return Robolectric.buildActivity(FolderActivity.class).setup().get();
    }

    @Test
    public void theHomeTileListsTheArchivesInTheAppFolderAndOffersToShareOne() throws Exception {
        // Both permissions are granted up front so that neither the home screen nor the folder
        // screen stops at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        App.write(appDir, "a.zip", "a");
        App.write(appDir, "b.7z", "b");
        App.write(appDir, "c.tar", "c");
        App.write(appDir, "notes.txt", "n");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.layout_folder).performClick();
        FolderActivity folder = App.next();
        RecyclerView list = folder.findViewById(R.id.rv_storedItems);
        // Three archives and a text file were written; only the three archives are counted.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, folder.findViewById(R.id.layout_nofilefound).getVisibility());

        // Rows are bound as the looper runs, so the test waits until all three names show.
        App.waitUntil(() -> App.texts(list).containsAll(Arrays.asList("a.zip", "b.7z", "c.tar")));
        // The list order is not assumed: the first row's own text gives the file name the share
        // must carry.
        List<String> row = App.texts(list.getChildAt(0));
        list.getChildAt(0).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        Intent share = App.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("file://" + new File(appDir, row.get(0)),
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void showsNoFileWhenTheFolderIsEmpty() throws Exception {
        // Nothing is written to the folder here, so the assertions show that opening the screen
        // creates it and shows the empty view in place of the list.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FolderActivity folder = open();
        assertTrue(appDir.isDirectory());
        assertEquals(View.VISIBLE, folder.findViewById(R.id.layout_nofilefound).getVisibility());
        assertEquals(View.GONE, folder.findViewById(R.id.rv_storedItems).getVisibility());
    }

    @Test
    public void asksForStorageAndListsOnlyOnceGranted() throws Exception {
        App.write(appDir, "a.zip", "a");
        // No permission is granted, so the screen asks for READ_EXTERNAL_STORAGE first and lists
        // nothing until a grant arrives.
        FolderActivity folder = open();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(folder).getLastRequestedPermission().requestedPermissions[0]);
        // Results are fed in directly with the screen's own request code: the denial must toast,
        // and the later grant must list the one archive.
        folder.onRequestPermissionsResult(FolderActivity.permissionRequestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied!", ShadowToast.getTextOfLatestToast());
        folder.onRequestPermissionsResult(FolderActivity.permissionRequestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, ((RecyclerView) folder.findViewById(R.id.rv_storedItems)).getAdapter().getItemCount());
    }

    @Test
    public void otherModesTakeEachArchiveFormatAndNothingElse() {
        for (String name : new String[] {"a.ZIP", "b.7z", "c.tar", "d.rar"}) {
            // Matching ignores the case of the extension, as a.ZIP shows.
            assertTrue(name, FolderActivity.isSupportedArchive(new File(name)));
        }
        assertFalse(FolderActivity.isSupportedArchive(new File("notes.txt")));
    }
}
