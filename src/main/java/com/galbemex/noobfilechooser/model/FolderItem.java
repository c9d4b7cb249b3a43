package com.galbemex.noobfilechooser.model;

import java.io.File;

/**
 * A storage root shown in the chooser's drawer.
 */
public class FolderItem {
  private final String name;
  private final File folder;

  public FolderItem(String name, File folder) {
    // The drawer's label, shown as given, such as "Internal storage" or "SD card".
    this.name = name;
    this.folder = folder;
  }

  public String getName() {
    return name;
  }

  public File getFolder() {
    return folder;
  }
}
