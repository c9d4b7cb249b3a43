package easy.zip.andunzip.Extractandcompress.archive;

/**
 * Drives the icon shown in FileIconAdapter. filearchive and fileunknown have no icon branch there.
 */
public enum FileType {
    folderEmpty,
    folderFull,
    filearchive,
    fileunknown,
    fileAudio,
    fileImage
}
