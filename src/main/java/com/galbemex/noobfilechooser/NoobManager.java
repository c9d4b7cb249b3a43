package com.galbemex.noobfilechooser;

import com.galbemex.noobfilechooser.listener.FileSelectionListener;
import com.galbemex.noobfilechooser.model.FileItem;

/**
 * Holds what the chooser needs from its caller: whom to report the pick to, and where to open.
 */
public class NoobManager {
  /**
   * Created lazily without locking and kept for the whole process, so the listener and start file
   * apply to every chooser opened until they are changed.
   */
  private static NoobManager instance;

  private FileSelectionListener fileSelectionListener;
  private FileItem startFile;

  public static NoobManager getInstance() {
    if (instance == null) {
      instance = new NoobManager();
    }
    return instance;
  }

  /**
   * May be null; the chooser then closes without reporting anything.
   */
  public FileSelectionListener getFileSelectionListener() {
    return fileSelectionListener;
  }

  public void setFileSelectionListener(FileSelectionListener fileSelectionListener) {
    this.fileSelectionListener = fileSelectionListener;
  }

  /**
   * Null opens external storage; a folder opens itself, a file the folder that holds it.
   */
  public FileItem getStartFile() {
    return startFile;
  }

  public void setStartFile(FileItem startFile) {
    this.startFile = startFile;
  }
}
