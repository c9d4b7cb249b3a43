/*
 * Drives NoobFileActivity under Robolectric on a storage tree made of a docs folder holding a.txt,
 * plus one.zip and two.zip at the root. The test class registers itself as the chooser's
 * FileSelectionListener and records picks in picked, putting a + before each name from a multiple
 * selection. Each test opens the chooser with setup(), which runs onCreate, taps rows by their
 * shown name, and checks the list, the picks and whether the activity is finishing.
 */
package com.galbemex.noobfilechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.galbemex.noobfilechooser.listener.FileSelectionListener;
import com.galbemex.noobfilechooser.model.FileItem;

import easy.zip.andunzip.App;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooserTest implements FileSelectionListener {

    /**
     * The root's rows in the chooser's order: folders first, then names regardless of case.
     */
    private static final String[] TOP = {"docs", "one.zip", "two.zip"};
    private final List<String> picked = new ArrayList<>();
    private NoobFileActivity chooser;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        App.write(new File(root, "docs"), "a.txt", "a");
        App.write(root, "one.zip", "1");
        App.write(root, "two.zip", "2");
        // NoobManager is a single shared instance, so the listener registered here is what the
        // chooser reports to.
        NoobManager.getInstance().setFileSelectionListener(this);
    }

    @Override
    public void onFileSelected(FileItem file) {
        picked.add(file.getName());
    }

    @Override
    public void onFilesSelected(List<FileItem> files) {
        for (FileItem file : files) {
            picked.add("+" + file.getName());
        }
    }

    /**
     * open returns only once the list shows exactly the given names, in that order.
     */
    private void open(String... names) throws Exception {
        chooser = Robolectric.buildActivity(NoobFileActivity.class).setup().get();
        list = chooser.findViewById(R.id.noob_file_list);
        shows(names);
    }

    private void shows(String... names) throws Exception {
        App.waitUntil(() -> App.texts(list).equals(Arrays.asList(names)));
    }

    private void tap(String name) throws Exception {
        App.tap(list, App.texts(list).indexOf(name));
        App.idle();
    }

    /**
     * Row 1 is one.zip because the docs folder sorts first.
     */
    private void longPressOneZip() throws Exception {
        list.getChildAt(1).performLongClick();
        App.idle();
    }

    private void click(int id) throws Exception {
        chooser.findViewById(id).performClick();
        App.idle();
    }

    @Test
    public void tapOnAFolderListsItsFiles() throws Exception {
        open(TOP);
        tap("docs");
        shows("a.txt");
    }

    @Test
    public void tapOnAFilePicksItAndCloses() throws Exception {
        open(TOP);
        tap("two.zip");
        assertEquals(Arrays.asList("two.zip"), picked);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void longPressThenTapsAndDonePickSeveral() throws Exception {
        open(TOP);
        // The long press picks one.zip, a tap adds two.zip, and two taps on docs pick and then
        // drop it, so done reports the two zips in the order they were picked.
        longPressOneZip();
        tap("two.zip");
        tap("docs");
        tap("docs");
        click(R.id.button_selection_done);
        assertEquals(Arrays.asList("+one.zip", "+two.zip"), picked);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void cancelLeavesSelectionAndATapPicksAgain() throws Exception {
        open(TOP);
        longPressOneZip();
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.button_selection_done).getVisibility());
        // Cancel must hide both buttons and clear the picks, so the next tap picks a single file
        // again.
        click(R.id.button_selection_cancel);
        for (int button : new int[] {R.id.button_selection_done, R.id.button_selection_cancel}) {
            assertEquals(View.GONE, chooser.findViewById(button).getVisibility());
        }
        tap("one.zip");
        assertEquals(Arrays.asList("one.zip"), picked);
    }

    @Test
    public void backGoesUpToTheStartFolderThenCloses() throws Exception {
        open(TOP);
        tap("docs");
        shows("a.txt");
        chooser.onBackPressed();
        // Back from docs returns to the start folder; a second back there closes the chooser.
        shows(TOP);
        chooser.onBackPressed();
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void startFileOpensItsFolderAndTheDrawerRootBecomesTheStart() throws Exception {
        File start = new File(Environment.getExternalStorageDirectory(), "docs/a.txt");
        NoobManager.getInstance().setStartFile(new FileItem(start));
        try {
            open("a.txt");
            RecyclerView roots = chooser.findViewById(R.id.noob_folder_list);
            chooser.mDrawerLayout.openDrawer(Gravity.START, false);
            App.waitUntil(() -> App.texts(roots).contains("Internal storage"));
            // Tapping Internal storage makes the storage root the new back limit, so one back from
            // it closes the chooser.
            App.tap(roots, 0);
            shows(TOP);
            chooser.onBackPressed();
            assertTrue(chooser.isFinishing());
        } finally {
            // Resetting the start file keeps the other tests opening at the storage root, because
            // the manager instance is shared.
            NoobManager.getInstance().setStartFile(null);
        }
    }
}
