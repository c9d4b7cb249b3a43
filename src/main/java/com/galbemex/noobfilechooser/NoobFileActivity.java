/*
 * Shows one folder at a time in a list, with a drawer of storage roots that changes where browsing
 * starts. onCreate wires both adapters, picks the start folder from NoobManager and lists it;
 * openFolder rebuilds the rows and the toolbar each time the folder changes. The tap, long-press,
 * done and cancel handlers share the selection state (selectionMode, selectedItems and each item's
 * selected flag), and that state survives moving between folders. fileAdapter must exist before
 * the first openFolder, and currentDir must be set before any updateToolbar.
 */
package com.galbemex.noobfilechooser;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galbemex.noobfilechooser.adapter.FileItemAdapter;
import com.galbemex.noobfilechooser.adapter.FolderItemAdapter;
import com.galbemex.noobfilechooser.listener.FileSelectionListener;
import com.galbemex.noobfilechooser.listener.ItemSelectionListener;
import com.galbemex.noobfilechooser.model.FileItem;
import com.galbemex.noobfilechooser.model.FolderItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Lists a folder's files. A tap opens a folder or picks a file; a long press starts a multiple
 * selection that the done button reports. Picks go to NoobManager's listener.
 */
public class NoobFileActivity extends AppCompatActivity {
  /**
   * Views the toolbar and drawer code reads; updateToolbar shows the two selection buttons only in
   * selection mode.
   */
  DrawerLayout mDrawerLayout;
  TextView mToolbarTitleTextView;
  Toolbar mToolbar;
  ImageButton mSelectionDoneButton;
  ImageButton mSelectionCancelButton;

  private FileItemAdapter fileAdapter;
  /**
   * The folder where back stops: the start folder from onCreate, or the root last picked in the
   * drawer.
   */
  private File rootDir;
  /**
   * The folder now listed; openFolder sets it first, so updateToolbar and onBackPressed read the
   * new value.
   */
  private File currentDir;
  private boolean selectionMode;
  /**
   * Picks of the current multiple selection, possibly from several folders; they are matched to
   * rows by File equality, not by object.
   */
  private final List<FileItem> selectedItems = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.noob_activity);
    ButterKnife.bind(this);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    RecyclerView fileList = findViewById(R.id.noob_file_list);
    fileList.setLayoutManager(new LinearLayoutManager(this));
    // Created here because the openFolder call at the end of onCreate fills it.
    fileAdapter = new FileItemAdapter(R.layout.noob_file_item);
    fileAdapter.setListener(new ItemSelectionListener<FileItem>() {
      @Override
      public void onItemSelected(FileItem item) {
        // In selection mode a tap toggles any row, folders included, so a folder can be picked but
        // not opened until the selection is cancelled.
        if (selectionMode) {
          toggleSelection(item);
        } else if (item.isDirectory()) {
          openFolder(item.getFile());
        } else {
          FileSelectionListener listener = NoobManager.getInstance().getFileSelectionListener();
          if (listener != null) {
            listener.onFileSelected(item);
          }
          // The chooser closes after a single pick even when no listener is registered.
          finish();
        }
      }

      @Override
      public void onItemLongPressed(FileItem item) {
        // A long press both enters selection mode and toggles the pressed row, so that row becomes
        // the first pick.
        selectionMode = true;
        toggleSelection(item);
      }
    });
    fileList.setAdapter(fileAdapter);

    RecyclerView folderList = findViewById(R.id.noob_folder_list);
    folderList.setLayoutManager(new LinearLayoutManager(this));
    FolderItemAdapter folderAdapter = new FolderItemAdapter(R.layout.noob_folder_item);
    folderAdapter.setListener(new ItemSelectionListener<FolderItem>() {
      @Override
      public void onItemSelected(FolderItem item) {
        // Setting rootDir makes the picked root the new limit for back.
        rootDir = item.getFolder();
        openFolder(rootDir);
        mDrawerLayout.closeDrawers();
      }

      @Override
      public void onItemLongPressed(FolderItem item) {
      }
    });
    folderAdapter.setItems(storageRoots());
    folderList.setAdapter(folderAdapter);

    FileItem start = NoobManager.getInstance().getStartFile();
    if (start == null) {
      rootDir = Environment.getExternalStorageDirectory();
    } else {
      // A start file opens its parent folder; e.g. docs/a.txt opens docs, and back then closes the
      // chooser straight away.
      rootDir = start.isDirectory() ? start.getFile() : start.getFile().getParentFile();
    }
    openFolder(rootDir);
  }

  public void onSelectionDoneClick(View v) {
    FileSelectionListener listener = NoobManager.getInstance().getFileSelectionListener();
    if (listener != null) {
      // The listener gets a copy, so later changes to selectedItems do not reach it.
      listener.onFilesSelected(new ArrayList<>(selectedItems));
    }
    finish();
  }

  public void onSelectionCancelClick(View v) {
    selectionMode = false;
    // Clears the flags of every picked item, including items from other folders, before the list
    // is emptied.
    for (FileItem item : selectedItems) {
      item.setSelected(false);
    }
    selectedItems.clear();
    fileAdapter.notifyDataSetChanged();
    updateToolbar();
  }

  /**
   * Goes up a folder until the folder the chooser opened at, then closes.
   */
  @Override
  public void onBackPressed() {
    // Also closes at a filesystem root, where getParentFile returns null, so the walk up cannot go
    // past the top.
    if (currentDir.equals(rootDir) || currentDir.getParentFile() == null) {
      super.onBackPressed();
    } else {
      openFolder(currentDir.getParentFile());
    }
  }

  private void openFolder(File folder) {
    currentDir = folder;
    File[] files = folder.listFiles();
    // listFiles returns null for an unreadable folder or a non-folder, which then lists as empty.
    // Arrays.asList is fixed-size, but Collections.sort only sets elements, so sorting it works.
    List<File> sorted = files == null ? new ArrayList<File>() : Arrays.asList(files);
    // Folders first, then by name.
    Collections.sort(sorted, new Comparator<File>() {
      @Override
      public int compare(File a, File b) {
        // E.g. docs, One.zip, two.zip: docs sorts first as a folder, then One.zip before two.zip
        // because case is ignored.
        if (a.isDirectory() != b.isDirectory()) {
          return a.isDirectory() ? -1 : 1;
        }
        return a.getName().compareToIgnoreCase(b.getName());
      }
    });
    List<FileItem> items = new ArrayList<>();
    for (File file : sorted) {
      FileItem item = new FileItem(file);
      // Rows are new objects on each visit, so each row's selected flag is restored from
      // selectedItems by File.
      item.setSelected(isSelected(file));
      items.add(item);
    }
    fileAdapter.setItems(items);
    updateToolbar();
  }

  private boolean isSelected(File file) {
    for (FileItem item : selectedItems) {
      if (item.getFile().equals(file)) {
        return true;
      }
    }
    return false;
  }

  private void toggleSelection(FileItem item) {
    if (item.isSelected()) {
      item.setSelected(false);
      // Walks backward so that removing an index does not skip the next element; every entry for
      // the same File is removed.
      for (int i = selectedItems.size() - 1; i >= 0; i--) {
        if (selectedItems.get(i).getFile().equals(item.getFile())) {
          selectedItems.remove(i);
        }
      }
    } else {
      item.setSelected(true);
      selectedItems.add(item);
    }
    // Redraws all rows because the toggled row's position is not tracked. Selection mode stays on
    // when the count drops to zero; only cancel or done leaves it.
    fileAdapter.notifyDataSetChanged();
    updateToolbar();
  }

  private void updateToolbar() {
    int visibility = selectionMode ? View.VISIBLE : View.GONE;
    mSelectionDoneButton.setVisibility(visibility);
    mSelectionCancelButton.setVisibility(visibility);
    // E.g. two picks show "2 selected"; outside selection mode the title is the current folder's
    // absolute path.
    mToolbarTitleTextView.setText(selectionMode
        ? selectedItems.size() + " selected" : currentDir.getAbsolutePath());
  }

  /**
   * External storage, then each removable volume that holds files of this app.
   */
  private List<FolderItem> storageRoots() {
    List<FolderItem> roots = new ArrayList<>();
    roots.add(new FolderItem("Internal storage", Environment.getExternalStorageDirectory()));
    File[] appDirs = ContextCompat.getExternalFilesDirs(this, null);
    // Starts at 1 because index 0 is the primary storage already added above; an entry is null
    // when its volume is not available.
    for (int i = 1; i < appDirs.length; i++) {
      if (appDirs[i] != null) {
        String path = appDirs[i].getAbsolutePath();
        // Cuts the app folder path at /Android/ to get the volume root; e.g.
        // /storage/sdcard1/Android/data/... gives /storage/sdcard1. end > 0 skips a path without
        // that part.
        int end = path.indexOf("/Android/");
        if (end > 0) {
          roots.add(new FolderItem("SD card", new File(path.substring(0, end))));
        }
      }
    }
    return roots;
  }
}
