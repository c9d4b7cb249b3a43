package easy.zip.andunzip.Extractandcompress.archive;

/**
 * Drives the icon shown in FileIconAdapter. filearchive and fileunknown share the archive icon there.
 */
public enum FileType {
    folderEmpty,
    folderFull,
    filearchive,
    fileunknown,
    fileAudio,
    fileImage
}
