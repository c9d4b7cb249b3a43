/*
 * Drives the archive screens end to end under Robolectric. Each test writes input files to
 * emulated external storage, opens a files screen with a FileItem list in its intent, and clicks
 * compress or extract. It then checks the archive bytes, the extracted files, the toasts and
 * whether the screen finished. The static StoragePaths.extractMode and MainActivity.filterMode are
 * set before each screen opens, with 0 paired with compress and 1 with extract throughout. Work
 * that runs after a click is awaited by running the main looper until a file or a new toast
 * appears.
 */
package easy.zip.andunzip.Extractandcompress;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import archiver.core.formats.zip.ZipArchiver;
import easy.zip.andunzip.App;
import easy.zip.andunzip.Extractandcompress.archive.FileIconAdapter;
import easy.zip.andunzip.Extractandcompress.archive.FileItem;
import easy.zip.andunzip.Extractandcompress.archive.FileType;
import easy.zip.andunzip.Extractandcompress.archive.StoragePaths;
import easy.zip.andunzip.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import net.lingala.zip4j.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {

    private Application app;
    private File ext;
    private File zipFiles;
    private File a;
    private File b;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ext = Environment.getExternalStorageDirectory();
        zipFiles = new File(ext, StoragePaths.zipLabel);
        // The first file mixes CRLF and LF line ends with non-ASCII characters, so byte
        // comparisons after a round trip catch any newline or charset change.
        a = App.write(new File(ext, "picked"), "a.txt", "alpha\r\nÄ€ line two\n");
        b = App.write(new File(ext, "picked"), "b.txt", "beta, not alpha");
    }

    /** Opens a files screen with the picked files, as MainActivity hands them on. */
    private <T extends Activity> T open(Class<T> screen, File... files) throws Exception {
        // Reset so a list left by an earlier test cannot carry into this screen.
        MainActivity.fileInfoList = new ArrayList<>();
        ArrayList<FileItem> list = new ArrayList<>();
        // Each file becomes a FileItem with only its name and path set; the list travels as the
        // fileInfoList extra.
        for (File file : files) {
            FileItem item = new FileItem();
            item.setName(file.getName());
            item.setPath(file.getPath());
            list.add(item);
        }
        return App.start(new Intent(app, screen).putExtra("fileInfoList", list));
    }

    /** Taps button on the zip screen, fills the input screen it opens and returns its result. */
    private InputActivity input(FilesActivity files, int button, String folder, String password)
            throws Exception {
        files.findViewById(button).performClick();
        // The button must have started InputActivity for a result; that intent is then started as
        // a real activity so its fields and submit button can be used.
        Intent request = shadowOf(files).getNextStartedActivityForResult().intent;
        InputActivity input = App.start(request);
        ((EditText) input.findViewById(R.id.et_foldername)).setText(folder);
        ((EditText) input.findViewById(R.id.et_password)).setText(password);
        input.findViewById(R.id.btn_submit).performClick();
        // Only a finishing InputActivity has set a result. When it refuses the input, as with an
        // empty folder name, it stays open and nothing is delivered, so callers inspect the
        // returned screen instead.
        if (input.isFinishing()) {
            shadowOf(files).receiveResult(request, shadowOf(input).getResultCode(),
                    shadowOf(input).getResultIntent());
        }
        return input;
    }

    /** Clicks view and runs the main looper until the app shows a toast; returns its text. */
    private static String toastAfter(View view) throws Exception {
        // Counting before the click makes the wait end on a toast raised by this click, not on one
        // shown earlier in the test.
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        App.waitUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void assertSameBytes(File expected, File actual) throws Exception {
        assertArrayEquals(Files.readAllBytes(expected.toPath()), Files.readAllBytes(actual.toPath()));
    }

    @Test
    public void zipPacksTheFilesWithThePasswordAndTheRightPasswordUnpacksThem() throws Exception {
        // Mode 0 goes with the compress button here; mode 1 goes with extract below.
        StoragePaths.extractMode = 0;
        File folder = new File(zipFiles, "docs");
        File zip = new File(zipFiles, "docs.zip");
        input(open(FilesActivity.class, a, b), R.id.btn_compress, "docs", "s3cret");
        // Compression completes after the click, so the looper runs until the zip appears.
        App.waitUntil(zip::exists);
        // No docs folder may be left beside the archive after compressing.
        assertFalse(folder.exists());
        assertTrue(new ZipFile(zip).isEncrypted());

        StoragePaths.extractMode = 1;
        FilesActivity files = open(FilesActivity.class, zip);
        // An empty folder name with the right password. Extraction is checked without any looper
        // wait, and the asserted paths show the files landing in zipFiles/docs/docs/.
        input(files, R.id.btn_extract, "", "s3cret");
        assertTrue(files.isFinishing());
        assertSameBytes(a, new File(folder, "docs/a.txt"));
        assertSameBytes(b, new File(folder, "docs/b.txt"));
    }

    @Test
    public void zipWithAWrongPasswordIsRefusedAndNothingIsExtracted() throws Exception {
        File zip = new File(zipFiles, "docs.zip");
        zipFiles.mkdirs();
        // Builds the archive directly from the whole picked folder, so its entries sit under
        // picked/; the last assertion checks that no picked/a.txt appeared under docs.
        new ZipArchiver().compress(a.getParent(), zip.getPath(), "s3cret");

        StoragePaths.extractMode = 1;
        FilesActivity files = open(FilesActivity.class, zip);
        input(files, R.id.btn_extract, "", "wrong");
        assertEquals("Password is incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(files.isFinishing());
        assertFalse(new File(zipFiles, "docs/picked/a.txt").exists());
    }

    @Test
    public void zipInputRefusesAnEmptyFolderName() throws Exception {
        StoragePaths.extractMode = 0;
        InputActivity input = input(open(FilesActivity.class, a), R.id.btn_compress, "", "s3cret");
        assertFalse(input.isFinishing());
        assertEquals("Folder name cannot be empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zipCompressReportsNothingWhenCancelledAndAFaultWhenItFails() throws Exception {
        StoragePaths.extractMode = 0;
        FilesActivity files = open(FilesActivity.class, a);
        files.findViewById(R.id.btn_compress).performClick();
        // A cancelled input screen returns RESULT_CANCELED with no data. The files screen must
        // stay open and show no toast, and Robolectric clears toasts between tests, so the count
        // starts at 0.
        shadowOf(files).receiveResult(shadowOf(files).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertFalse(files.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());

        // A picked file gone before the copy, then a name whose zip is taken by a broken file.
        App.write(zipFiles, "docs.zip", "not a zip");
        // gone.txt is never written, so copying it fails. Each case must show the fault message
        // and leave the screen open.
        Object[][] cases = {{new File(ext, "gone.txt"), "gone"}, {a, "docs"}};
        for (Object[] c : cases) {
            int shown = ShadowToast.shownToastCount();
            files = open(FilesActivity.class, (File) c[0]);
            input(files, R.id.btn_compress, (String) c[1], "");
            App.waitUntil(() -> ShadowToast.shownToastCount() > shown);
            assertEquals(app.getString(R.string.msg_ret_fault), ShadowToast.getTextOfLatestToast());
            assertFalse(files.isFinishing());
        }
        // The failed copy must not leave a gone.zip behind.
        assertFalse(new File(zipFiles, "gone.zip").exists());
    }

    /** Packs a and b under name through the screen's dialog, then unpacks the archive there. */
    private void packAndUnpack(Class<? extends Activity> screen, String type, String name)
            throws Exception {
        // With filterMode 0 the compress button shows a dialog asking for the archive name;
        // filterMode 1 below goes with extracting.
        MainActivity.filterMode = 0;
        open(screen, a, b).findViewById(R.id.btn_compress).performClick();
        // The dialog's whole view is the name field.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        assertEquals("File is archived at " + zipFiles,
                toastAfter(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));
        File archive = new File(zipFiles, name + "." + type);
        String bytes = new String(Files.readAllBytes(archive.toPath()), ISO_8859_1);
        // Checks the format's magic bytes rather than the extension: a 7z archive begins with the
        // 7z signature, and POSIX tar puts ustar at offset 257 of the first header. ISO-8859-1
        // maps each byte to one char, so string offsets equal byte offsets.
        assertTrue(type.equals("7z") ? bytes.startsWith("7z\u00bc\u00af")
                : bytes.startsWith("ustar", 257));

        MainActivity.filterMode = 1;
        Activity unpacker = open(screen, archive);
        assertEquals("File is extracted at " + archive,
                toastAfter(unpacker.findViewById(R.id.btn_extract)));
        assertTrue(unpacker.isFinishing());
        // Output goes to a folder named after the archive path plus -ext, with the files under the
        // chosen name; for example, pack.tar gives pack.tar-ext/pack/a.txt.
        File out = new File(archive + "-ext", name);
        assertSameBytes(a, new File(out, "a.txt"));
        assertSameBytes(b, new File(out, "b.txt"));
    }

    @Test
    public void sevenZipPacksTheFilesAndUnpacksThem() throws Exception {
        packAndUnpack(FilesActivity7zip.class, "7z", "pack");
    }

    @Test
    public void tarPacksTheFilesAndUnpacksThem() throws Exception {
        packAndUnpack(FilesActivityTar.class, "tar", "pack");
    }

    @Test
    public void aNameWithASingleQuoteStaysOneArgumentOfThe7zCommands() throws Exception {
        // The quote must survive both steps: the archive is it's here.tar and the files come out
        // under it's here.tar-ext/it's here/.
        packAndUnpack(FilesActivityTar.class, "tar", "it's here");
    }

    @Test
    public void sevenZipAndTarReportAFailedCopyAndCloseTheProgress() throws Exception {
        MainActivity.filterMode = 0;
        for (Class<? extends Activity> screen : Arrays.asList(FilesActivity7zip.class, FilesActivityTar.class)) {
            // gone.txt does not exist, so the copy fails. After the fault toast, the latest dialog
            // shown, which is the progress dialog, must be closed.
            open(screen, new File(ext, "gone.txt")).findViewById(R.id.btn_compress).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText("gone");
            assertEquals(app.getString(R.string.msg_ret_fault),
                    toastAfter(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void sevenZipFailureShowsTheExitCodeMessageAndStays() throws Exception {
        // Text bytes under a .7z name make extraction fail; the screen shows the fault message and
        // stays open.
        File notAnArchive = App.write(ext, "x.7z", "this is not an archive");
        MainActivity.filterMode = 1;
        FilesActivity7zip screen = open(FilesActivity7zip.class, notAnArchive);
        assertEquals(app.getString(R.string.msg_ret_fault),
                toastAfter(screen.findViewById(R.id.btn_extract)));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void rarExtractsNextToTheArchive() throws Exception {
        File rar = new File(ext, "rar4.rar");
        // The sample RAR is read from a path relative to the working directory, so the test must
        // run from a directory whose parent holds shared/data.
        Files.copy(new File("../shared/data/rar4.rar").toPath(), rar.toPath());
        StoragePaths.extractMode = 1;
        FilesActivityRar screen = open(FilesActivityRar.class, rar);
        screen.findViewById(R.id.btn_extract).performClick();
        // RAR extraction completes before the click returns, so no looper wait is needed. Output
        // goes next to the archive, in a folder named after it without the extension.
        assertTrue(screen.isFinishing());
        assertEquals("file1\r\n", App.read(new File(ext, "rar4/FILE1.TXT")));
        assertEquals("file2\r\n", App.read(new File(ext, "rar4/FILE2.TXT")));
    }

    @Test
    public void rarExtractReportsAFileItCannotUnpackAndStays() throws Exception {
        byte[] rar4 = Files.readAllBytes(new File("../shared/data/rar4.rar").toPath());
        File cut = new File(ext, "cut.rar");
        // Keeps only the first 60 bytes of the sample, giving a truncated copy.
        Files.write(cut.toPath(), Arrays.copyOf(rar4, 60));
        // Plain text leads to the password message and the truncated copy to the general fault
        // message. Both toasts are read straight after the click.
        Object[][] cases = {{App.write(ext, "notes.rar", "not a rar"), "Password mismatch"},
                {cut, app.getString(R.string.msg_ret_fault)}};
        StoragePaths.extractMode = 1;
        for (Object[] c : cases) {
            FilesActivityRar screen = open(FilesActivityRar.class, (File) c[0]);
            screen.findViewById(R.id.btn_extract).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void aRowReusedForAnArchiveShowsTheArchiveIcon() throws Exception {
        ArrayList<FileItem> items = new ArrayList<>();
        // An image item followed by an archive item, both bound below to one holder, as a recycled
        // row would be.
        for (FileType type : new FileType[] {FileType.fileImage, FileType.filearchive}) {
            FileItem item = new FileItem();
            item.setType(type);
            items.add(item);
        }
        Activity screen = open(FilesActivity7zip.class, a);
        FileIconAdapter adapter = new FileIconAdapter(screen, items);
        // The list view only serves as the new row's parent; the adapter is built directly over
        // the two items, not over the screen's own list.
        FileIconAdapter.IconViewHolder row = adapter.createHolder(screen.findViewById(R.id.rv_files), 0);
        adapter.bindItem(row, 0);
        // Binding the archive item after the image item must replace the icon; a stale icon would
        // still be the image drawable here.
        adapter.bindItem(row, 1);
        ImageView icon = row.itemView.findViewById(R.id.iv_icon);
        assertEquals(R.drawable.icon_file_archive, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
