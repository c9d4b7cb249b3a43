/*
 * Wraps a File with a selection flag that the chooser toggles, and tells image and audio files
 * apart by the name's extension.
 */
package com.galbemex.noobfilechooser.model;

import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * One entry of a folder as the chooser lists it.
 */
public class FileItem {
  private final File file;
  /**
   * Mutable and shared: the activity keeps the same object in its selection list and in the row
   * adapter.
   */
  private boolean selected;

  public FileItem(File file) {
    this.file = file;
  }

  public File getFile() {
    return file;
  }

  public String getName() {
    return file.getName();
  }

  public boolean isDirectory() {
    return file.isDirectory();
  }

  public boolean isImage() {
    return hasMimeType("image/");
  }

  public boolean isAudio() {
    return hasMimeType("audio/");
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  private boolean hasMimeType(String prefix) {
    String name = file.getName();
    // The text after the last dot, lowercased; a name with no dot uses the whole name. E.g.
    // Song.MP3 gives mp3, which maps to audio/mpeg.
    String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    // Folders never count as image or audio, and an extension the map does not know gives null and
    // so false.
    return !file.isDirectory() && mimeType != null && mimeType.startsWith(prefix);
  }
}
