/*
 * Lets the user pack the files handed over in the "fileInfoList" intent extra into a
 * password-protected ZIP, or extract the first listed ZIP. Both buttons first open InputActivity
 * for a result. For compression, onActivityResult stores the returned folder name and password in
 * StoragePaths. It then starts FileCopyTask, whose background copyToFolder copies every item into
 * baseDir/folderName; on the UI thread, compressFile zips that folder and removes the copy once
 * the archive exists. For extraction, extractFile runs on the UI thread with the returned
 * password. The static baseDir, destDir, fileList and filePath carry state between these steps, so
 * createStorageDirs must run first.
 */
package easy.zip.andunzip.Extractandcompress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import archiver.core.formats.zip.ZipArchiver;
import easy.zip.andunzip.Extractandcompress.archive.FileIconAdapter;
import easy.zip.andunzip.Extractandcompress.archive.FileItem;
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

public class FilesActivity extends AppCompatActivity implements View.OnClickListener {



    private Toolbar toolbar;
    private Button compressButton, extractButton;
    /**
     * Public and static; onCreate replaces it with the intent's list, and both onActivityResult
     * and extractFile read only element 0.
     */
    public static ArrayList<FileItem> fileList;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private Context context;
    /**
     * onClick sets this to 1 before compressing and to 2 before extracting.
     */
    public static int operation = 1;
    /**
     * createStorageDirs sets baseDir. copyToFolder sets destDir to baseDir/folderName, and that
     * path plus ".zip" names the archive. extractFile later resets destDir to baseDir.
     */
    public static File baseDir, destDir;
    /**
     * Written by copyToFolder on the background thread and read in FileCopyTask.onPostExecute;
     * targetFile ends up as the last item's copy.
     */
    private File sourceFile, targetFile;


    /**
     * Holds the path of the folder most recently handed to compressFile.
     */
    public static String filePath;

    private NetworkChecker netChecker;
    private LinearLayout bottomLayout;

    private PrefsStore appConfig;
    private AdManager adHelper;

    /**
     * FOR COMPRESSING FILES
     * @param file
     */

    private void compressFile(FileItem file) {


            // onPostExecute passes destDir as the path, so the whole copied folder is what gets
            // zipped.
            filePath = file.getPath();


        try {
            ZipArchiver zipArchiver = new ZipArchiver();
            // The archive sits beside the copied folder: for folder name "photos" the source is
            // baseDir/photos and the output baseDir/photos.zip, with the password from
            // InputActivity passed to the archiver.
            zipArchiver.compress(filePath, destDir.getAbsolutePath()+".zip", StoragePaths.password);
            Toast.makeText(this, "File is saved on "+destDir.getAbsolutePath(), Toast.LENGTH_SHORT).show();

            // The copied folder is removed only once the archive file exists on disk, so a run
            // that writes no archive leaves the copies in place.
            if(new File(destDir.getAbsoluteFile() + ".zip").exists()) {
                File fileOrDirectory = new File(destDir.getAbsolutePath());
                if(fileOrDirectory.isDirectory()) {
                    // Children go first because File.delete removes a directory only when it is
                    // empty.
                    for (String child : fileOrDirectory.list())
                        deleteTree(new File(fileOrDirectory, child));

                    fileOrDirectory.delete();
                }
            }
            // Leaves the screen only after the archive call returned without an exception; on an
            // exception the activity stays open.
            finish();
        }
        catch (Exception e){
            Toast.makeText(this, R.string.msg_ret_fault, Toast.LENGTH_SHORT).show();
        }
        // Cleared on both success and failure, so each operation uses only what InputActivity
        // returned for it.
        StoragePaths.password = "";
        StoragePaths.folderName = "";
    }

    /**
     * Deletes depth-first so every directory is already empty when its own delete runs; results of
     * delete are not checked.
     */
    private static void deleteTree(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles())
                deleteTree(child);
        }
        file.delete();
    }

    /**
     * FOR EXTRACTING FILES
     * @param file
     */

    private void extractFile(FileItem file) {
        String extractedFilePath;
        try {
            destDir = new File(baseDir.getAbsolutePath() + "/");
            String fileName = file.getPath();
            // The output folder is the archive path minus its last extension: /sdcard/x/docs.zip
            // gives /sdcard/x/docs. A path with no dot makes substring throw, which lands in the
            // catch below.
            extractedFilePath = fileName.substring(0,fileName.lastIndexOf("."));
            File folder = new File(extractedFilePath);

            ZipArchiver zipArchiver = new ZipArchiver();
            // Uses the password InputActivity returned for request 2244.
            zipArchiver.extract(file.getPath(),extractedFilePath,StoragePaths.password);
            // Success is judged only by the output folder existing after the call; a missing
            // folder is reported as a password mismatch.
            if(folder.exists()) {
                Toast.makeText(this, "File is extracted at " + fileList.get(0).getPath(), Toast.LENGTH_LONG).show();
                onBackPressed();
            }
            else
                Toast.makeText(this, "Password mismatch", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any exception, including a bad path, is reported as a wrong password.
            Toast.makeText(this, "Password is incorrect", Toast.LENGTH_SHORT).show();
        }
        StoragePaths.password = "";
        StoragePaths.folderName = "";
    }

    /**
     * CREATING THE BASE DIR FOR STORING ARCHIVES
     */

    private void createStorageDirs() {
        // A folder named StoragePaths.zipLabel at the root of external storage; copies and
        // archives are created under it.
        baseDir = new File(Environment.getExternalStorageDirectory(),
                StoragePaths.zipLabel);

        try {
            if (baseDir.exists()) {
                System.out.println("Both Directories have been created!");
            } else {
                // The result of mkdirs is not checked, so a failure only shows later, when copying
                // into baseDir fails.
                baseDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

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
        // StoragePaths.extractMode picks the single visible action: 0 shows Compress only, and any
        // other value shows Extract only.
        if (StoragePaths.extractMode == 0) {
            compressButton.setVisibility(View.VISIBLE);
            extractButton.setVisibility(View.GONE);
        } else {
            compressButton.setVisibility(View.GONE);
            extractButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * FOR THE INPUT NAME AND PASSWORD
     */

    private void openInputScreen() {
        Intent intent = new Intent(this, InputActivity.class);
        // Request code 1122 marks compression in onActivityResult; extraction uses 2244.
        startActivityForResult(intent, 1122);
    }


    /**
     * FOR COPYING FILES ONTO THE CREATED DIRS
     * @param sourceLocation
     * @param targetLocation
     * @throws IOException
     */

    public void copyFiles(File sourceLocation, File targetLocation)
            throws IOException {

        // Recursive copy. A directory is recreated at the target and each child is copied to the
        // matching child path. A plain file gets its parent directories made first.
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

            // try-with-resources closes both streams even when a read or write throws; an existing
            // target file is overwritten.
            try (InputStream in = new FileInputStream(sourceLocation);
                 OutputStream out = new FileOutputStream(targetLocation)) {

                // Copy the bits from input stream to output stream
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // len bytes actually read into the 1 KB buffer.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }


    /**
     * AFTER THE PASSWORD IS ENTERED, FILES ARE COPIED TO THE NAMED FOLDER
     * @param folderName
     */

    public void copyToFolder(String folderName) {

        // Runs on FileCopyTask's worker thread; the folder "photos" gives baseDir/photos.
        destDir = new File(baseDir, folderName);

        try {
            if(destDir.exists()){
                System.out.println("Directory is not created");
            }else{
                destDir.mkdirs();
            }

            // Each item lands at destDir/<item name>, so two items with the same name map to one
            // target, and the later one overwrites or merges into the earlier.
            for (int i =0; i< fileList.size(); i++) {
                sourceFile = new File(fileList.get(i).getPath());
                targetFile = new File(destDir.getAbsolutePath() +"/"+fileList.get(i).getName());
                copyFiles(sourceFile, targetFile);
            }
        }

        catch (Exception e) {
            // An exception stops the loop partway, leaving items copied so far in destDir.
            e.printStackTrace();
            targetFile = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; the else-if belongs to the request-code check, so a
        // cancelled InputActivity does nothing.
        if(resultCode == RESULT_OK)
            if(requestCode == 1122) {
                // Stored in StoragePaths because doInBackground and compressFile read them from
                // there, not from the intent.
                StoragePaths.folderName = data.getStringExtra("folder_name");
                StoragePaths.password = data.getStringExtra("password");
                new FileCopyTask(this).execute();
            }
            else if(requestCode == 2244) {
                // Extraction works only on the first listed file.
                FileItem fileItem = new FileItem();
                fileItem.setName(fileList.get(0).getName());
                fileItem.setPath(fileList.get(0).getPath());
                extractFile(fileItem);
            }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_compress:
                operation = 1;
                openInputScreen();
                break;
            case R.id.btn_extract:
                operation =2;
                // Extraction also goes through InputActivity to collect a password, under request
                // code 2244.
                startActivityForResult(new Intent(this, InputActivity.class), 2244);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_files);
        getSupportActionBar().hide();

        netChecker = new NetworkChecker(this);
        appConfig = new PrefsStore(this);
        adHelper = new AdManager(this);
        bottomLayout = (LinearLayout)findViewById(R.id.filebottom);

        // initViews must come before the adapter is set, because it assigns recyclerView.
        initViews();
        if (netChecker.isOnline()) {
            adHelper.loadBanner(bottomLayout);
        }
        // Must run before either button is used, since copyToFolder and extractFile read baseDir.
        createStorageDirs();


        context = this;
        // The launching intent must carry the fileInfoList extra; size() is called on it directly
        // below.
        fileList = (ArrayList) getIntent().getSerializableExtra("fileInfoList");

        if(fileList.size()>0) {
            recyclerView.setAdapter(new FileIconAdapter(this, fileList));
        }
        else
            Toast.makeText(this,"List is empty", Toast.LENGTH_LONG).show();

        // Clears MainActivity's selection after this screen has read its own list from the intent.
        MainActivity.fileInfoList.clear();
    }

    /**
     * FOR COPYING FILES IN BACKGROUND
     */

    private class FileCopyTask extends AsyncTask {

        private ProgressDialog progressDialog;
        private Activity activity;

        public FileCopyTask(Activity activity) {
            this.activity = activity;
        }

        /**
         * Runs on a worker thread and only copies; the Toasts and compressFile run later in
         * onPostExecute on the UI thread.
         */
        @Override
        protected String doInBackground(Object[] objects) {
            copyToFolder(StoragePaths.folderName);

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // copyToFolder leaves targetFile null when nothing was copied or a copy failed.
            if (targetFile == null) {
                Toast.makeText(activity, R.string.msg_ret_fault, Toast.LENGTH_SHORT).show();
            } else {
                // The path, destDir, is what compressFile zips; the name taken from targetFile is
                // not part of that path.
                FileItem fileItem = new FileItem();
                fileItem.setName(targetFile.getName());
                fileItem.setPath(destDir.getAbsolutePath());
                compressFile(fileItem);
            }
            // Dismissed after compressFile, which may already have called finish().
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            // Non-cancelable, so the user cannot dismiss it while the copy runs.
            progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_DARK);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Copying Files");
            if (progressDialog != null&& !progressDialog.isShowing()) {
                progressDialog.show();

            }
            super.onPreExecute();
        }

    }

}
