// Stand-in for the app's rar archiver library, written on junrar: unpacks rar files.
package archiver.core.formats.rar;

import java.io.File;
import java.io.IOException;

import com.github.junrar.Junrar;
import com.github.junrar.exception.RarException;

public class RarArchiver {

    /**
     * Extracts every entry of the rar at rarPath into folder, which must exist.
     */
    public void extract(String rarPath, String folder) throws IOException, RarException {
        Junrar.extract(new File(rarPath), new File(folder));
    }
}
