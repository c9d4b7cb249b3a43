/*
 * Serializable value holder for one file-list entry: the File, a folder flag, a display name and
 * path, a FileType that picks the row icon, a size and a file count. Only name, path and type have
 * getters, and these are the values the adapters read when binding rows.
 */
package easy.zip.andunzip.Extractandcompress.archive;

import java.io.File;
import java.io.Serializable;

public class FileItem implements Serializable {

    private File file;
    private boolean folder;
    private String name;
    private String path;
    private FileType type;
    private long size;
    private int fileCount;

    public String getName() {
        return name;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setType(FileType type) {
        this.type = type;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public FileType getType() {
        return type;
    }
}
