/*
 * Compresses a list of files to a 7z archive, or extracts the first listed archive, by passing
 * command strings built by SevenZipCommands to P7ZipApi. Compression asks for an archive name in a
 * dialog, copies every item on a plain thread into baseDir/<name>, then calls compressFile.
 * Extraction calls extractFile straight from the button. Both go through runCommand, which runs
 * the command on an RxJava io thread and returns the exit code to the main thread. There,
 * showResultCode reports it using the static operation flag set just before the command started.
 */
package easy.zip.andunzip.Extractandcompress;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hzy.libp7zip.P7ZipApi;

import easy.zip.andunzip.Extractandcompress.archive.FileIconAdapter;
import easy.zip.andunzip.Extractandcompress.archive.FileItem;
import easy.zip.andunzip.Extractandcompress.archive.SevenZipCommands;
import easy.zip.andunzip.Extractandcompress.archive.StoragePaths;
import easy.zip.andunzip.R;
import easy.zip.andunzip.utils.AdManager;
import easy.zip.andunzip.utils.NetworkChecker;
import easy.zip.andunzip.utils.PrefsStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FilesActivity7zip extends AppCompatActivity implements View.OnClickListener {



    Toolbar toolbar;
    Button compressButton, extractButton;
    /**
     * Filled in onCreate from the fileInfoList extra; extraction and its success message read only
     * element 0.
     */
    ArrayList<FileItem> fileList;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    /**
     * baseDir is set by createStorageDirs; archiveDir is baseDir/<entered name>, the folder that
     * is copied into and then compressed.
     */
    public static File baseDir, archiveDir;
    /**
     * The copy thread overwrites these for each item, so targetFile ends up as the last item's
     * copy.
     */
    File sourceFile, targetFile;
    String archiveName;
    /**
     * 1 while an extraction runs and 0 while a compression runs; showResultCode reads it to choose
     * the success message.
     */
    public static int operation;
    /**
     * Assigned only by showProgress, so it stays null until the first compression.
     */
    ProgressDialog progressDialog;
    private PrefsStore appConfig;
    private AdManager adHelper;
    private LinearLayout bottomLayout;
    private NetworkChecker netChecker;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_files7zip);
        getSupportActionBar().hide();
        // Runs first because it assigns recyclerView, which gets its adapter below.
        initViews();

        netChecker = new NetworkChecker(this);
        appConfig = new PrefsStore(this);
        adHelper = new AdManager(this);
        bottomLayout = (LinearLayout)findViewById(R.id.allbottom);
        // Sets baseDir, which the archive-name dialog builds archiveDir from.
        createStorageDirs();

        if (netChecker.isOnline()) {
            adHelper.loadBanner(bottomLayout);
        }

        fileList = (ArrayList) getIntent().getSerializableExtra("fileInfoList");

        if(fileList.size()>0) {
            recyclerView.setAdapter(new FileIconAdapter(this, fileList));
        }
        else
            Toast.makeText(this,"List is empty", Toast.LENGTH_SHORT).show();

        // Clears MainActivity's selection after this screen has read its own list from the intent.
        MainActivity.fileInfoList.clear();
    }

    private void initViews() {
        compressButton = (Button) findViewById(R.id.btn_compress);
        compressButton.setOnClickListener(this);

        extractButton = (Button) findViewById(R.id.btn_extract);
        extractButton.setOnClickListener(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));

        recyclerView = (RecyclerView) findViewById(R.id.rv_files);
        layoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // MainActivity.filterMode picks the action here: 0 shows Compress only, and any other
        // value shows Extract only.
        if (MainActivity.filterMode == 0) {
            compressButton.setVisibility(View.VISIBLE);
            extractButton.setVisibility(View.GONE);
        } else {
            compressButton.setVisibility(View.GONE);
            extractButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * FOR RUNNING A SEVEN ZIP COMMAND IN THE BACKGROUND
     * @param command
     */

    private void runCommand(final String command) {
        Observable
                .create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        // Blocks the io thread until the native call returns the 7-Zip exit code,
                        // which is emitted as the single item.
                        int result = P7ZipApi.executeCommand(command);
                        emitter.onNext(result);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        dismissProgress();
                        showResultCode(integer);
                    }
                });
    }

    /**
     * CREATING CUSTOM DIRS FOR 7 ZIP FILES
     */

    private void createStorageDirs() {
        // A folder named StoragePaths.zipLabel at the root of external storage, the same location
        // the ZIP screen uses.
        baseDir = new File(Environment.getExternalStorageDirectory(),
                StoragePaths.zipLabel);

        try {
            if (!baseDir.exists()) {
                baseDir.mkdirs();
            } else {
                System.out.println("Both Directories have been created!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * FOR EXTRACTING THE FILES
     * @param file
     */

    private void extractFile(FileItem file) {
        // Set before the command starts so showResultCode reports an extraction.
        operation = 1;
        // Output goes to the whole archive path plus "-ext": /sdcard/a.7z extracts into
        // /sdcard/a.7z-ext. No progress dialog is shown on this path.
        runCommand(SevenZipCommands.extractCommand(file.getPath(), file.getPath() + "-ext"));
    }

    private void showProgress() {
        // Builds a new non-cancelable dialog on each call and keeps it in progressDialog so
        // dismissProgress can close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.progress_title);
        progressDialog.setMessage(getText(R.string.progress_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * FOR THE DIALOG TO ENTER ARCHIVE NAME
     */

    private void showArchiveNameDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Archive Name");

        final EditText input = new EditText(this);

        input.setInputType(InputType.TYPE_CLASS_TEXT);

        builder.setView(input);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Shown before any work starts, so it covers both the copy and the compression
                // that follows.
                showProgress();
                archiveName = input.getText().toString();
                // The entered name becomes a folder under baseDir: for "docs" the copies go to
                // baseDir/docs and the archive to baseDir/docs.7z.
                archiveDir = new File(baseDir, archiveName);
                // The copy runs off the main thread; the command's result comes back on it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (archiveDir.exists()) {
                                System.out.println("Directory is not created");
                            } else {
                                archiveDir.mkdirs();
                            }

                            // Same-named items map to one target, so a later one overwrites or
                            // merges into an earlier one.
                            for (int i = 0; i < fileList.size(); i++) {
                                sourceFile = new File(fileList.get(i).getPath());
                                targetFile = new File(archiveDir.getAbsolutePath() + "/" + fileList.get(i).getName());
                                copyFiles(sourceFile, targetFile);
                            }

                            // Only archiveDir's path matters to compressFile, and targetFile
                            // supplies just the name. If no item was copied in this or an earlier
                            // run, targetFile is null and getName throws into the catch.
                            FileItem fileItem = new FileItem();
                            fileItem.setName(targetFile.getName());
                            fileItem.setPath(archiveDir.getAbsolutePath());
                            // Called from the copy thread; runCommand still moves the command to
                            // the io scheduler and the result to the main thread.
                            compressFile(fileItem);

                        }

                        catch (Exception e) {
                            Log.e("copy", "" + e.toString());
                            // The dialog and Toast must be touched on the UI thread, so the copy
                            // thread posts this through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                    Toast.makeText(getApplicationContext(), R.string.msg_ret_fault, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }).start();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();

    }

    /**
     * FOR COMPRESSING FILES
     * @param file
     */

    public void compressFile(FileItem file) {
        operation = 0;
        // The archive path is the copied folder's path plus ".7z", and the type argument is "7z";
        // the copied folder stays on disk afterwards.
        runCommand(SevenZipCommands.compressCommand(file.getPath(), file.getPath() + ".7z", "7z"));
    }

    public void copyFiles(File sourceLocation, File targetLocation)
            throws IOException {

        // Same recursive copy as the ZIP screen. Directories are recreated and walked, and files
        // are streamed 1 KB at a time into targets whose parent folders are made first.
        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists() && !targetLocation.mkdirs()) {
                throw new IOException("Cannot create dir " + targetLocation.getAbsolutePath());
            }

            String[] children = sourceLocation.list();
            for (int i = 0; i < children.length; i++) {
                copyFiles(new File(sourceLocation, children[i]),
                        new File(targetLocation, children[i]));
            }
        } else {

            File directory = targetLocation.getParentFile();
            if (directory != null && !directory.exists() && !directory.mkdirs()) {
                throw new IOException("Cannot create dir " + directory.getAbsolutePath());
            }

            // try-with-resources closes both streams even when copying throws; an existing target
            // is overwritten.
            try (InputStream in = new FileInputStream(sourceLocation);
                 OutputStream out = new FileOutputStream(targetLocation)) {

                // Copy the bits from instream to outstream
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }



    // shows a message for the exit code of the 7-Zip command
    public void showResultCode(int resultCode) {
        // The codes follow 7-Zip's exit codes: 0 success, 1 warning, 2 fatal error, 7 command-line
        // error, 8 out of memory and 255 stopped by the user. Any other code shows nothing.
        switch (resultCode) {
            case 0:
                // Both success branches leave the screen through onBackPressed; the other codes
                // keep it open.
                if (operation == 1) {
                    Toast.makeText(this, "File is extracted at " + fileList.get(0).getPath(), Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }
                else {
                    Toast.makeText(this, "File is archived at " + baseDir.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }
                break;
            case 1:
                Toast.makeText(getApplicationContext(), R.string.msg_ret_warning, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(getApplicationContext(), R.string.msg_ret_fault, Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText(getApplicationContext(), R.string.msg_ret_command, Toast.LENGTH_SHORT).show();
                break;
            case 8:
                Toast.makeText(getApplicationContext(), R.string.msg_ret_memmory, Toast.LENGTH_SHORT).show();
                break;
            case 255:
                Toast.makeText(getApplicationContext(), R.string.msg_ret_user_stop, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void dismissProgress() {
        // progressDialog is still null if no compression has run, because extraction never creates
        // one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_compress:
                showArchiveNameDialog();
                break;
            case R.id.btn_extract:
                // Extraction takes only the first listed file, with no name or password prompt.
                FileItem fileItem = new FileItem();
                fileItem.setName(fileList.get(0).getName());
                fileItem.setPath(fileList.get(0).getPath());
                extractFile(fileItem);
                break;
            default:
                break;
        }
    }
}
