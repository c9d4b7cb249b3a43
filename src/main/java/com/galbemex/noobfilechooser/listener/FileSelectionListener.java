package com.galbemex.noobfilechooser.listener;

import com.galbemex.noobfilechooser.model.FileItem;

import java.util.List;

/**
 * Receives what the user picked in the chooser: one file, or the files of a multiple selection.
 */
public interface FileSelectionListener {
  /**
   * Called for a plain tap on a file, never a folder, just before the chooser closes.
   */
  void onFileSelected(FileItem file);

  /**
   * Called from the done button; the list may hold folders or be empty.
   */
  void onFilesSelected(List<FileItem> files);
}
