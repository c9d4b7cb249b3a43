package easy.zip.andunzip.Extractandcompress.archive;

import java.util.Arrays;
import java.util.List;

/**
 * Archive name extensions, lowercase and without the dot.
 */
public class ArchiveExtensions {

    /**
     * The formats the screens open.
     */
    public static String[] extensions = {"zip", "7z", "tar", "rar"};

    /**
     * The formats the app writes into its own folder.
     */
    public static String[] supportedExtensions = {"zip", "7z", "tar"};

    /**
     * A view backed by the same array: writes into extensions show here, and its size cannot
     * change.
     */
    public static List<String> extensionList = Arrays.asList(extensions);
}
