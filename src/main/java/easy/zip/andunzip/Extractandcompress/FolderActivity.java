/*
 * Lists archive files found directly in the app's folder on external storage, once read permission
 * is held. openDirectory feeds the folder's children to loadFiles, which keeps matching entries
 * and adds them with addFileItem to fileList and the adapter. MainActivity.pendingMode selects the
 * filter: 0 uses hasArchiveExtension with supportedExtensions, and other values use
 * isSupportedArchive with extensionList. The same mode decides what a tap does (opening the file
 * chooser, in mode 1) and what a long press does (sharing, in mode 0).
 */
package easy.zip.andunzip.Extractandcompress;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galbemex.noobfilechooser.NoobFileActivity;

import easy.zip.andunzip.Extractandcompress.archive.ArchiveExtensions;
import easy.zip.andunzip.Extractandcompress.archive.FileItem;
import easy.zip.andunzip.Extractandcompress.archive.FileListAdapter;
import easy.zip.andunzip.Extractandcompress.archive.StoragePaths;
import easy.zip.andunzip.R;

import java.io.File;
import java.util.ArrayList;

public class FolderActivity extends AppCompatActivity implements FileListAdapter.FileItemListener {

    /**
     * Replaced by openDirectory; the length of its path is used to cut the folder prefix off the
     * displayed names.
     */
    private File currentDir = new File("/");
    private Context context;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * onRequestPermissionsResult matches the request code against this value to tell that the
     * storage request has answered.
     */
    public static int permissionRequestCode=123;

    private LinearLayout noFileLayout;
    private LinearLayoutManager layoutManager;
    private File appDir;
    private ArrayList<FileItem> fileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);

        context = this;

        toolbar = findViewById(R.id.mToolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        fileList = new ArrayList<>();

        noFileLayout = findViewById(R.id.layout_nofilefound);
        recyclerView = findViewById(R.id.rv_storedItems);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        checkPermissionAndLoad();
    }

    public void checkPermissionAndLoad() {
        // Without the permission a request is made, and the folder is then loaded from
        // onRequestPermissionsResult instead of here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
        } else {
            appDir = new File(Environment.getExternalStorageDirectory(), StoragePaths.zipLabel);
            if(appDir!=null) {
                System.out.println(appDir.getAbsolutePath());
                openDirectory(appDir);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        if (requestCode == permissionRequestCode) {
                // Only the first result is checked, since only READ_EXTERNAL_STORAGE is requested.
                if(grantResults.length>0&& grantResults[0]==PackageManager.PERMISSION_GRANTED){

                    appDir = new File(Environment.getExternalStorageDirectory(), StoragePaths.zipLabel);
                    if(appDir!=null){
                        System.out.println(appDir.getAbsolutePath());
                        openDirectory(appDir);
                    }
                }else{

                    Toast.makeText(this,"Permission Denied!",Toast.LENGTH_LONG).show();
                }
        }
        
    }

    @Override
    public void onItemClick(FileListAdapter.FileViewHolder holder, int position) {

        // Taps do something only in pendingMode 1 with the chooser flag set; in every other case
        // they are ignored.
        if (MainActivity.pendingMode == 1) {

            if (MainActivity.chooserOpened) {
                // The chooser singleton receives its start file before the activity is launched,
                // so that it opens at the tapped path.
                com.galbemex.noobfilechooser.NoobManager.getInstance().setStartFile(new com.galbemex.noobfilechooser.model.FileItem(new File(fileList.get(position).getPath())));
                Intent intent = new Intent(this, NoobFileActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemLongClick(final int position, View view) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.mipmap.ic_launcher).setTitle("Share").setMessage("You want to share " + fileList.get(position).getName()+ " ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        File fileOrDirectory = new File(fileList.get(position).getPath());

                        // Sharing is offered only in mode 0 and only for a file that still exists;
                        // a missing file simply closes the dialog.
                        if (MainActivity.pendingMode == 0) {
                            if (fileOrDirectory.exists()) {
                                share.setType("application/octet-stream");
                                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileList.get(position).getPath()));
                                share.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
                                share.putExtra(Intent.EXTRA_TEXT, "Sharing File...");
                                startActivity(Intent.createChooser(share, "Share File"));
                            }
                        } else {
                            Toast.makeText(FolderActivity.this, "This file cannot be shared", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
    
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void openDirectory(File directory) {

        // A missing folder is created, so a first run reaches loadFiles and shows the empty state.
        if (!directory.exists()) {
            directory.mkdirs();
        }

        if (directory.isDirectory()) {
            currentDir = directory;
            // listFiles returns null when the folder cannot be read, and loadFiles treats that the
            // same as an empty folder.
            loadFiles(directory.listFiles());
        }
    }

    private void loadFiles(File[] cFileArray) {

        // With nothing to show, the list is hidden and the no-file layout is displayed in its
        // place.
        if (cFileArray == null || cFileArray.length == 0) {

            recyclerView.setVisibility(View.GONE);
            noFileLayout.setVisibility(View.VISIBLE);
            return;
        } else {

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The extra 1 skips the separator: with currentDir /a/b (length 4), 5 characters are
            // cut, so /a/b/c.zip is shown as c.zip.
            int pathUptoThisLength = currentDir.getAbsolutePath().length() + 1;
            // Only direct children are examined; a directory is kept only if its own name passes
            // the extension filter.
            for (File currentFile : cFileArray) {
                if (MainActivity.pendingMode==0) {
                    if (hasArchiveExtension(currentFile)) {
                        addFileItem(pathUptoThisLength, currentFile);
                    }
                }
                else{
                    if (isSupportedArchive(currentFile)) {
                        addFileItem(pathUptoThisLength, currentFile);
                    }
                }
            }
        }
    }

    private void addFileItem(int pathUptoThisLength, File file) {

        FileItem fileItem = new FileItem();
        // The displayed name is the path relative to currentDir, while the stored path keeps the
        // full location.
        fileItem.setName(file.getAbsolutePath().substring(pathUptoThisLength, file.getAbsolutePath().length()));
        fileItem.setPath(file.getPath());
        fileList.add(fileItem);

        // A new adapter is created and its listener set after every addition, so the last one
        // created holds the whole list.
        FileListAdapter fileListAdapter = new FileListAdapter(FolderActivity.this, fileList);
        recyclerView.setAdapter(fileListAdapter);
        fileListAdapter.notifyDataSetChanged();
        fileListAdapter.setListener(FolderActivity.this);
    }

    /**
     * Returns true for a name ending in "." and one of extensionList, in any case.
     */
    public static boolean isSupportedArchive(File file) {

        for (String extension : ArchiveExtensions.extensionList) {
            // The dot is required, so "x.ZIP" matches "zip" but a file named just "zip" does not;
            // multi-part entries such as "tar.gz" also match as suffixes.
            if (file.getName().toLowerCase().endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
    private static boolean hasArchiveExtension(File file) {

        // Only the text after the last dot, in lower case, is compared exactly, so a.tar.gz yields
        // "gz".
        String name = file.getName();
        // When there is no dot, lastIndexOf returns -1 and substring(0) compares the whole name.
        int i = name.lastIndexOf(".");
        String extension = name.substring(i + 1).toLowerCase();

        for (String ext : ArchiveExtensions.supportedExtensions) {
            if (extension.equals(ext)) {
                return true;
            }
        }

        return false;
    }
}
