package easy.zip.andunzip.Extractandcompress.archive;

public class SevenZipCommands {

    /**
     * Builds an extract command for 7z.
     * @param archivePath  Full path to the archive file.
     * @param outputDir    Destination directory for extracted files.
     * @return Shell command string.
     */
    public static String extractCommand(String archivePath, String outputDir) {
        // Both paths are escaped and wrapped in single quotes, so spaces or quotes stay one
        // argument; -aoa overwrites existing files without prompting.
        return String.format("7z x '%s' '-o%s' -aoa", quoteArg(archivePath), quoteArg(outputDir));
    }

    /**
     * Builds a compress command for 7z.
     * @param sourcePath   Directory or files to compress.
     * @param archivePath  Full path for the output archive.
     * @param format       Archive type passed to the -t switch.
     * @return Shell command string.
     */
    public static String compressCommand(String sourcePath, String archivePath, String format) {
        // The format is inserted unquoted after -t, so it must be a plain type name. The archive
        // path comes before the source, as 7z a expects.
        return String.format("7z a -t%s '%s' '%s'", format, quoteArg(archivePath), quoteArg(sourcePath));
    }

    /**
     * Escapes single quotes so the value stays a single argument inside single quotes.
     */
    private static String quoteArg(String value) {
        return value == null ? null : value.replace("'", "'\\''");
    }
}
