/*
 * Drives the home screen's tiles into the file chooser and on to the screen each pick opens. Setup
 * writes four archives and a text file to the storage root, each holding its own name, grants
 * storage and builds MainActivity. Helpers click a tile, wait for the chooser's rows, tap a row by
 * its text and check the next screen's list. The tests also read back the static
 * StoragePaths.extractMode and MainActivity.filterMode that each tile sets, and check that extract
 * tiles refuse a pick that is not an archive.
 */
package easy.zip.andunzip.Extractandcompress;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.galbemex.noobfilechooser.NoobFileActivity;

import easy.zip.andunzip.App;
import easy.zip.andunzip.Extractandcompress.archive.StoragePaths;
import easy.zip.andunzip.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * This is also the exact order in which MainActivity must request the two permissions.
     */
    private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};

    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        for (String name : new String[] {"a.zip", "b.7z", "c.tar", "d.rar", "notes.txt"}) {
            App.write(Environment.getExternalStorageDirectory(), name, name);
        }
        // Granted before the build, so creating home asks for nothing, as the first test checks.
        shadowOf(getApplication()).grantPermissions(STORAGE);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private NoobFileActivity chooser(int tile) throws Exception {
        home.findViewById(tile).performClick();
        NoobFileActivity chooser = App.next();
        // The chooser's rows fill in as the looper runs; once notes.txt shows, the listing has
        // arrived.
        App.waitUntil(() -> App.texts(rows(chooser)).contains("notes.txt"));
        return chooser;
    }

    private static RecyclerView rows(Activity screen) {
        return screen.findViewById(R.id.noob_file_list);
    }

    private static void tap(NoobFileActivity chooser, String name) throws Exception {
        // The name's index among all shown texts is used as the adapter position, so this relies
        // on each row showing exactly one text, in adapter order.
        App.tap(rows(chooser), App.texts(rows(chooser)).indexOf(name));
        App.idle();
    }

    /** Opens the screen the pick leads to and checks that it lists the picked files. */
    private static Class<?> nextScreen(String... names) throws Exception {
        Activity files = App.next();
        RecyclerView list = files.findViewById(R.id.rv_files);
        // Waits for the names, then requires the item count to match, so no extra files may be
        // listed.
        App.waitUntil(() -> App.texts(list).containsAll(Arrays.asList(names)));
        assertEquals(names.length, list.getAdapter().getItemCount());
        return files.getClass();
    }

    private static void assertRefused() {
        assertEquals("This is not Archived file", ShadowToast.getTextOfLatestToast());
        // A refusal is the toast plus no activity started.
        assertNull(shadowOf(getApplication()).getNextStartedActivity());
    }

    /** Refuses the storage prompt as the system delivers it: a result for the prompt. */
    private static void refuse(ShadowActivity shadow, Intent prompt) {
        // The permission prompt reports through an activity result; -1 is PERMISSION_DENIED for
        // each of the two names.
        shadow.receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {-1, -1}));
    }

    @Test
    public void storageIsAskedOnCreateAndAgainAfterARefusalButNotAfterDontAskAgain() {
        assertNull(shadowOf(home).getLastRequestedPermission());
        shadowOf(getApplication()).denyPermissions(STORAGE);
        ShadowActivity shadow = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Storage is denied before this build, so the new home requests both permissions.
        assertArrayEquals(STORAGE, shadow.getLastRequestedPermission().requestedPermissions);
        ShadowPackageManager packages = shadowOf(getApplication().getPackageManager());
        // With the rationale flag true, the refusal is a plain denial and the screen must prompt
        // again.
        packages.setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        refuse(shadow, shadow.getNextStartedActivityForResult().intent);
        Intent again = shadow.getNextStartedActivityForResult().intent;
        // "Don't ask again": the system no longer shows the prompt and refuses at once.
        packages.setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        refuse(shadow, again);
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void eachTileOpensTheChooserInItsMode() throws Exception {
        // Each tile follows one setting the other value.
        int[][] sortTiles = {{R.id.layout_archive, 0}, {R.id.layout_extract, 1},
                {R.id.layout_archive, 0}, {R.id.layout_rarext, 1}};
        // Back closes the chooser without a pick, so only the mode each tile set is checked.
        for (int[] tile : sortTiles) {
            chooser(tile[0]).onBackPressed();
            assertEquals(tile[1], StoragePaths.extractMode);
        }
        int[][] filterTiles = {{R.id.layout_tar, 0}, {R.id.layout_7unzip, 1},
                {R.id.layout_7zip, 0}, {R.id.layout_tarext, 1}, {R.id.layout_tar, 0}};
        for (int[] tile : filterTiles) {
            chooser(tile[0]).onBackPressed();
            assertEquals(tile[1], MainActivity.filterMode);
        }
    }

    @Test
    public void zipTilePickOfOneFileShowsItOnTheFilesScreen() throws Exception {
        tap(chooser(R.id.layout_archive), "notes.txt");
        assertEquals(FilesActivity.class, nextScreen("notes.txt"));
    }

    @Test
    public void sevenZipTilePickOfSeveralShowsThemOnTheFilesScreen() throws Exception {
        NoobFileActivity chooser = chooser(R.id.layout_7zip);
        // The long-click starts multi-selection with the first row, which holds a.zip here. The
        // tap adds notes.txt, and done sends both.
        rows(chooser).getChildAt(0).performLongClick();
        App.idle();
        tap(chooser, "notes.txt");
        chooser.findViewById(R.id.button_selection_done).performClick();
        // Done finishes the chooser; that finish is awaited before the next screen is read.
        App.waitUntil(chooser::isFinishing);
        assertEquals(FilesActivity7zip.class, nextScreen("a.zip", "notes.txt"));
    }

    @Test
    public void extractAfterTheAdClosesSendsThePickToTheZipScreen() throws Exception {
        // The tar tile leaves filterMode at 0 before the method that closing the ad runs is
        // called.
        chooser(R.id.layout_tar).onBackPressed();
        // What closing the interstitial that Extract showed runs.
        home.showAdThenChoose();
        NoobFileActivity chooser = App.next();
        App.waitUntil(() -> App.texts(rows(chooser)).contains("a.zip"));
        tap(chooser, "a.zip");
        assertEquals(FilesActivity.class, nextScreen("a.zip"));
    }

    @Test
    public void extractTilesRefuseAFileThatIsNotAnArchive() throws Exception {
        for (int tile : new int[] {R.id.layout_extract, R.id.layout_7unzip, R.id.layout_tarext}) {
            // Cleared so that each tile's refusal toast is checked on its own, not one left from
            // the previous tile.
            ShadowToast.reset();
            tap(chooser(tile), "notes.txt");
            assertRefused();
        }
    }

    @Test
    public void rarExtractRefusesAFileThatIsNotAnArchiveAfterThe7zTile() throws Exception {
        // The 7z tile runs first, so the RAR tile starts from the mode that tile left.
        chooser(R.id.layout_7zip).onBackPressed();
        tap(chooser(R.id.layout_rarext), "notes.txt");
        assertRefused();
    }

    @Test
    public void zipTarAndRarExtractOpenTheirFilesScreenForAnArchive() throws Exception {
        // Each extract tile is paired with a matching archive and the screen class it must open.
        Object[][] cases = {{R.id.layout_7unzip, "b.7z", FilesActivity7zip.class},
                {R.id.layout_tarext, "c.tar", FilesActivityTar.class},
                {R.id.layout_rarext, "d.rar", FilesActivityRar.class}};
        for (Object[] c : cases) {
            tap(chooser((Integer) c[0]), (String) c[1]);
            assertEquals(c[2], nextScreen((String) c[1]));
        }
    }
}
