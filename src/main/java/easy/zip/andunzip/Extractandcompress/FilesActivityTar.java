/*
 * Shows the files handed over in the launching intent and either packs them into a TAR archive or
 * extracts the first one, depending on MainActivity.filterMode. To compress, a name dialog starts
 * a worker thread that copies every listed item into a new folder under baseDir and then builds a
 * TAR command with SevenZipCommands. To extract, the command is built directly from the first
 * item. Both commands run through runCommand, which executes P7ZipApi on an io thread and hands
 * the exit code back on the main thread. The static operationMode records which operation was
 * started, so showResult can choose the success message.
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

public class FilesActivityTar extends AppCompatActivity implements View.OnClickListener{

    RecyclerView recyclerView;
    Toolbar toolbar;

    Button compressButton,extractButton;
    ArrayList<FileItem> fileList;
    LinearLayoutManager layoutManager;
    private LinearLayout bottomLayout;

    ProgressDialog progressDialog;

    /**
     * Static and public: baseDir is set in createOutputDirs during onCreate, and archiveDir is set
     * only when the archive name dialog is confirmed.
     */
    public static File archiveDir=null,baseDir=null;
    /**
     * After the copy loop these hold the last pair that was copied, and the name of targetFile
     * becomes the name of the item that is archived.
     */
    File sourceFile,targetFile;

    private NetworkChecker netChecker;
    private AdManager adHelper;
    private PrefsStore appConfig;
    /**
     * 0 means compress and 1 means extract; it is written just before runCommand and read in
     * showResult once the exit code arrives.
     */
    public static int operationMode;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_files7zip);

        getSupportActionBar().hide();
        netChecker = new NetworkChecker(this);
        appConfig = new PrefsStore(this);
        adHelper = new AdManager(this);

        bottomLayout=findViewById(R.id.allbottom);

        initViews();
        createOutputDirs();

            if (netChecker.isOnline()) {
                adHelper.loadBanner(bottomLayout);
            }

            // The launching intent must carry the list under "fileInfoList", because size() is
            // called on it straight away.
            fileList = (ArrayList<FileItem>) getIntent().getSerializableExtra("fileInfoList");
        if (fileList.size() > 0) {
            FileIconAdapter fileIconAdapter = new FileIconAdapter(this, fileList);
            recyclerView.setAdapter(fileIconAdapter);
        } else {
            Toast.makeText(this, "List is empty", Toast.LENGTH_SHORT).show();
        }
        MainActivity.fileInfoList.clear();
    }

    private void initViews() {

        compressButton = findViewById(R.id.btn_compress);
        compressButton.setOnClickListener(this);
        extractButton = findViewById(R.id.btn_extract);
        extractButton.setOnClickListener(this);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));

        recyclerView = findViewById(R.id.rv_files);
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        // A filterMode of 0 shows only the compress button, and any other value shows only the
        // extract button.
        if (MainActivity.filterMode== 0) {
            compressButton.setVisibility(View.VISIBLE);
            extractButton.setVisibility(View.GONE);
        } else {
            compressButton.setVisibility(View.GONE);
            extractButton.setVisibility(View.VISIBLE);
        }
    }


    private void extract(FileItem fileItem) {
        operationMode = 1;
        // Extraction output goes next to the archive, in a folder named after the archive path
        // plus "-ext", so /a/b.zip becomes /a/b.zip-ext.
        String cmd = SevenZipCommands.extractCommand(fileItem.getPath(), fileItem.getPath() + "-ext");
        runCommand(cmd);
    }

    private void createOutputDirs() {

        // The folder is named StoragePaths.zipLabel at the root of external storage; the result of
        // mkdirs is not checked.
        baseDir = new File(Environment.getExternalStorageDirectory(), StoragePaths.zipLabel);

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



    private void showArchiveNameDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Archive Name");

// Set up the input
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);

// Set up the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The progress dialog is not cancelable; it is dismissed from the command result
                // callback, or when the copy fails.
                showProgress();
                // The typed text is used as-is as the name of a child folder of baseDir.
                archiveName = input.getText().toString();
                archiveDir = new File(baseDir, archiveName);

                // The copy runs off the main thread; the command's result comes back on it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!archiveDir.exists()) {
                                archiveDir.mkdirs();
                            } else {
                                System.out.println("Directory is not created");
                            }



                            // Each listed item is copied to archiveDir/<its name>, and directories
                            // are copied with their whole contents.
                            for(int i = 0; i< fileList.size(); i++){

                                sourceFile = new File(fileList.get(i).getPath());
                                targetFile = new File(archiveDir.getAbsolutePath() + "/" + fileList.get(i).getName());
                                copyRecursive(sourceFile, targetFile);
                            }

                                // archive reads only the path, so the TAR is made from archiveDir
                                // as a whole; for example baseDir/photos becomes
                                // baseDir/photos.tar.
                                FileItem fileItem = new FileItem();
                                fileItem.setName(targetFile.getName());
                                fileItem.setPath(archiveDir.getAbsolutePath());

                                archive(fileItem);

                        } catch (Exception e) {
                            Log.e("copy", "" + e.toString());
                            // Toasts and the progress dialog must be touched on the main thread,
                            // and this catch block runs on the worker thread.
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
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling closes only the name dialog, so no folder is created and no progress
                // dialog is shown.
                dialog.cancel();
            }
        });

        builder.show();
    }

    public void archive(FileItem fileItem) {
        operationMode = 0;
        // The arguments are the source folder, the output path (the same path with ".tar"
        // appended) and the format name "TAR".
        String cmd = SevenZipCommands.compressCommand(fileItem.getPath(),fileItem.getPath()+".tar","TAR");
        runCommand(cmd);
    }



    String archiveName;
    /**
     * Mirrors sourceFile at targetFile. A directory is created when needed and its children are
     * copied one by one by recursion, while a file is streamed over any existing target. An
     * IOException is thrown when a directory cannot be created or a stream fails.
     */
    public void copyRecursive(File sourceFile, File targetFile) throws IOException {

        boolean isDirTobeCopied = sourceFile.isDirectory();

        if (isDirTobeCopied) {

            // If the target directory already exists it is reused, and the copied children are
            // merged into it.
            if (!targetFile.exists()) {

                if (!targetFile.mkdirs()) {
                    throw new IOException("Cannot create dir " + targetFile.getAbsolutePath());
                }
            }
            String[] children = sourceFile.list();
            for (int i = 0; i < children.length; i++) {
                copyRecursive(new File(sourceFile, children[i]),
                        new File(targetFile, children[i]));
            }
        } else {

            // The parent of the target is created first, so a file can be copied to a path whose
            // folders do not exist yet.
            File directory = targetFile.getParentFile();
            if (directory != null && !directory.exists() && !directory.mkdirs()) {
                throw new IOException("Cannot create dir " + directory.getAbsolutePath());
            }
            try (InputStream in = new FileInputStream(sourceFile);
                 OutputStream out = new FileOutputStream(targetFile)) {

                byte[] buf = new byte[1024];
                int len;
                // Copies in 1 KB chunks until read returns -1; the streams are closed even if a
                // read or write throws.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    // Runs the 7-Zip command in the background and reports its exit code on the main thread.
    private void runCommand(String cmd) {

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter){
                // executeCommand blocks this io thread until 7-Zip finishes, and exactly one exit
                // code is emitted per call.
                emitter.onNext(P7ZipApi.executeCommand(cmd));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                // The progress dialog is closed before the result is shown, whatever the exit
                // code.
                dismissProgress();
                showResult(integer);
            }
        });
    }

    public void showResult(int code) {
        // Each 7-Zip exit code gets its own message: 0 success, 1 warning, 2 fault, 7 command
        // error, 8 memory and 255 user stop. Any other code shows nothing.
        switch (code) {
            case 0:
                // On success, extraction reports the first item's path and compression reports
                // baseDir, and both then leave the screen.
                if (operationMode == 1) {
                    Toast.makeText(this, "File is extracted at " + fileList.get(0).getPath(), Toast.LENGTH_SHORT).show();
                    onBackPressed();
                } else {
                    Toast.makeText(this, "File is archived at " + baseDir.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }
                break;
            case 7:
                Toast.makeText(getApplicationContext(), R.string.msg_ret_command, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(getApplicationContext(), R.string.msg_ret_warning, Toast.LENGTH_SHORT).show();
                break;
            case 255:
                Toast.makeText(getApplicationContext(), R.string.msg_ret_user_stop, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(getApplicationContext(), R.string.msg_ret_fault, Toast.LENGTH_SHORT).show();
                break;
            case 8:
                Toast.makeText(getApplicationContext(), R.string.msg_ret_memmory, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void showProgress() {
        // A new dialog is created on every call, and the field keeps the latest one so that
        // dismissProgress closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.progress_title);
        progressDialog.setMessage(getText(R.string.progress_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    public void dismissProgress() {

        // The null check matters for extraction, which never calls showProgress before the result
        // arrives.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_compress:
                showArchiveNameDialog();
                break;
            case R.id.btn_extract:
                // Only the first listed item is extracted; its name and path are copied into a
                // fresh FileItem.
                FileItem fileItem = new FileItem();
                fileItem.setName(fileList.get(0).getName());
                fileItem.setPath(fileList.get(0).getPath());
                extract(fileItem);
                break;
        }
    }
    
}
