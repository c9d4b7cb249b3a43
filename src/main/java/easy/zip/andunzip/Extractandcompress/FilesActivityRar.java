/*
 * Shows the files handed over in the fileInfoList extra and extracts the first one as a RAR
 * archive into a folder beside it; the compress button leads to an empty method. onCreate sets up
 * the views, the banner and baseDir before reading the list. extractFile runs synchronously on the
 * UI thread when the extract button is pressed.
 */
package easy.zip.andunzip.Extractandcompress;

import android.content.Context;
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

import archiver.core.formats.rar.RarArchiver;
import easy.zip.andunzip.Extractandcompress.archive.FileIconAdapter;
import easy.zip.andunzip.Extractandcompress.archive.FileItem;
import easy.zip.andunzip.Extractandcompress.archive.StoragePaths;
import easy.zip.andunzip.R;
import easy.zip.andunzip.utils.AdManager;
import easy.zip.andunzip.utils.NetworkChecker;
import easy.zip.andunzip.utils.PrefsStore;

import java.io.File;
import java.util.ArrayList;

public class FilesActivityRar extends AppCompatActivity implements View.OnClickListener {



    private Toolbar toolbar;
    private Button compressButton, extractButton;
    /**
     * Public and static; onCreate replaces it from the intent, and extraction reads only element
     * 0.
     */
    public static ArrayList<FileItem> fileList;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private Context context;
    /**
     * onClick sets this to 1 for compress and 2 for extract.
     */
    public static int operation = 1;
    public static File baseDir, destDir;
    private AdManager adHelper;
    private PrefsStore appConfig;
    private LinearLayout bottomLayout;
    private NetworkChecker netChecker;






    private void extractFile(FileItem file) {
        try {
            destDir = new File(baseDir.getAbsolutePath() + "/");
            String fileName = file.getPath();
            // The output folder is the archive path without its last extension: /sdcard/x/b.rar
            // gives /sdcard/x/b. A path with no dot makes substring throw, which the catch reports
            // as a fault.
            String extractedFilePath = fileName.substring(0,fileName.lastIndexOf("."));
            File folder = new File(extractedFilePath);

            RarArchiver rarArchiver = new RarArchiver();


                if(!folder.exists()) {
                    folder.mkdirs();
                }
                // No password is passed, and the call runs on the UI thread, which it holds for
                // the whole extraction.
                rarArchiver.extract(fileName, extractedFilePath);
                // The folder was made above, so only what the extraction put in it tells success.
                if(folder.list().length > 0) {
                    Toast.makeText(this, "File is extracted at " + fileList.get(0).getPath(), Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
                else {
                    Toast.makeText(this, "Password mismatch", Toast.LENGTH_SHORT).show();

                }


        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, from the path or from the archiver, shows the generic fault message.
            Toast.makeText(this, R.string.msg_ret_fault, Toast.LENGTH_SHORT).show();
        }
    }

    private void createStorageDirs() {
        // A folder named StoragePaths.zipLabel at the root of external storage, as in the other
        // archive screens.
        baseDir = new File(Environment.getExternalStorageDirectory(),
                StoragePaths.zipLabel);

        try {
            if (baseDir.exists()) {
                System.out.println("Both Directories have been created!");
            } else {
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

    // RAR archives are only extracted here, compressing does nothing
    private void prepareCompress(){

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_compress:
                operation = 1;
                prepareCompress();
                break;
            case R.id.btn_extract:
                operation =2;
                FileItem fileItem = new FileItem();
                fileItem.setName(fileList.get(0).getName());
                fileItem.setPath(fileList.get(0).getPath());
                extractFile(fileItem);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the 7z screen's layout, so the banner container is R.id.allbottom.
        setContentView(R.layout.activity_files7zip);
        getSupportActionBar().hide();

        netChecker = new NetworkChecker(this);
        appConfig = new PrefsStore(this);
        adHelper = new AdManager(this);
        bottomLayout = (LinearLayout)findViewById(R.id.allbottom);

        initViews();
        if (netChecker.isOnline()) {
            adHelper.loadBanner(bottomLayout);
        }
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

}
