// Stand-in for the app's zip archiver library, written on zip4j: makes and unpacks zip files,
// AES-256 encrypted when a password is given.
package archiver.core.formats.zip;

import java.io.File;
import java.io.IOException;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public class ZipArchiver {

    /**
     * Adds source (a file, or a folder with the folder itself as the top entry) to the zip at
     * zipPath. A non-empty password encrypts the entries with AES-256.
     */
    public void compress(String source, String zipPath, String password) throws IOException {
        ZipParameters parameters = new ZipParameters();
        if (hasPassword(password)) {
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(EncryptionMethod.AES);
            parameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
        }
        try (ZipFile zipFile = open(zipPath, password)) {
            File file = new File(source);
            if (file.isDirectory()) {
                zipFile.addFolder(file, parameters);
            } else {
                zipFile.addFile(file, parameters);
            }
        }
    }

    /**
     * Extracts every entry of the zip at zipPath into folder. A wrong or missing password throws
     * zip4j's ZipException.
     */
    public void extract(String zipPath, String folder, String password) throws IOException {
        try (ZipFile zipFile = open(zipPath, password)) {
            zipFile.extractAll(folder);
        }
    }

    private static boolean hasPassword(String password) {
        return password != null && !password.isEmpty();
    }

    private static ZipFile open(String zipPath, String password) {
        if (hasPassword(password)) {
            return new ZipFile(zipPath, password.toCharArray());
        }
        return new ZipFile(zipPath);
    }
}
