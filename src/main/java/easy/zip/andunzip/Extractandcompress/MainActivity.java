/*
 * MainActivity is the home screen of a file archiving tool: each tile sets a static mode flag,
 * builds a file-selection listener for the chooser library and opens the chooser when no pick is
 * pending. When the user picks, the listener turns the choice into FileItem entries in the static
 * fileInfoList and starts the activity for that format, passing the list in a Bundle. The Extract
 * tile first tries to show an interstitial ad, and the ad's close or failure callbacks route back
 * into showAdThenChoose. The mode flags filterMode and StoragePaths.extractMode are read later by
 * the listeners, so they must be set before the chooser returns a pick. Storage permission is
 * requested as soon as the screen is created.
 */
package easy.zip.andunzip.Extractandcompress;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.galbemex.noobfilechooser.NoobFileActivity;

import easy.zip.andunzip.Extractandcompress.archive.ArchiveExtensions;
import easy.zip.andunzip.Extractandcompress.archive.FileItem;
import easy.zip.andunzip.Extractandcompress.archive.FileType;
import easy.zip.andunzip.Extractandcompress.archive.StoragePaths;
import easy.zip.andunzip.R;
import easy.zip.andunzip.utils.AdManager;
import easy.zip.andunzip.utils.NetworkChecker;
import easy.zip.andunzip.utils.PrefsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing the click listener lets one onClick handle every tile wired in bindViews.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the listener built by the most recent chooser method; it stays null until one of them
     * runs, and onClick hands it to NoobManager after every click.
     */
    private com.galbemex.noobfilechooser.listener.FileSelectionListener fileListener;

    /**
     * Working variable for addSelectedFile and loadFileList, holding the chooser item being
     * converted.
     */
    private com.galbemex.noobfilechooser.model.FileItem selectedFile;

    /**
     * Loads the bottom banner into bottomLayout, and only when adGate reports the device online.
     */
    private  AdManager bannerHelper;
    private LinearLayout bottomLayout;

    private  PrefsStore appConfig;

    /**
     * Its isOnline check gates every banner and interstitial load.
     */
    private  NetworkChecker adGate;

    /**
     * Compared only in onActivityResult; the storage permission request uses 1001 instead.
     */
    public static int requestCode = 124;

    /**
     * Shared with the listeners. Each single or multiple pick clears it and refills it, and the
     * chooser methods open the picker only while it is empty.
     */
    public static ArrayList<FileItem> fileInfoList;

    /**
     * Each tile method sets this to false before building its listener.
     */
    public static boolean chooserOpened;

    public static int pendingMode;
    /**
     * 1 makes the zip and tar listeners reject a single file whose extension is not an archive
     * extension, and 0 accepts any file. Rar extraction sets StoragePaths.extractMode rather than
     * this field.
     */
    public static int filterMode;

    private Toolbar toolbar;
    private LinearLayout archiveLayout,
            extractLayout, zip7Layout, unzip7Layout,
            tarLayout,tarExtLayout, rarExtLayout;

    /**
     * True only between an Extract click and the next showAdThenChoose call. The ad failure
     * callbacks test it, so a failed background reload does not open the chooser unasked.
     */
    private boolean extractRequested = false;


    /**
     * Created in onCreate only when online, with ad type "1" and a non-empty interstitial id;
     * otherwise it stays null, which the show and load methods test.
     */
    InterstitialAd adMobInterstitial;

   /**
    * Created under the same conditions as adMobInterstitial, but for ad type "0" and a non-empty
    * Facebook placement id.
    */
   com.facebook.ads.InterstitialAd fbInterstitial;


    /**
     * Rebuilt for each AdMob load request.
     */
    AdRequest adRequest;


    /**
     * The helpers are built before anything reads appConfig, and fileInfoList is replaced on each
     * creation, so picks from an earlier instance of the screen are dropped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Hides the action bar; the toolbar from the layout only receives the app name as its
        // title.
        getSupportActionBar().hide();
        requestStoragePermission();
        adGate=new NetworkChecker(this);
        appConfig=new PrefsStore(this);
        bannerHelper =new AdManager(this);

        // With an empty ads id the mobile ads SDK is not initialized at all.
        if(!appConfig.getAdsId().equalsIgnoreCase("")) {
            MobileAds.initialize(getApplicationContext(), appConfig.getAdsId());
        }

        chooserOpened = false;
        fileInfoList = new ArrayList<FileItem>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));



       // Must run before loadBanner below, because bottomLayout is assigned here.
       bindViews();

        if(adGate.isOnline()) {
            // Load a banner advertisement
            bannerHelper.loadBanner(bottomLayout);
        }

        // AdNetwork "0" selects the Facebook interstitial and "1" selects the AdMob one. Any other
        // value loads no interstitial, and Extract then opens the chooser as when no ad is ready.
        if(adGate.isOnline()) {
            // The Facebook interstitial is built only when a placement id is configured, since
            // loadFbAd and showFbInterstitial skip a null ad.
            if (appConfig.getDisplayAdType().equalsIgnoreCase("0")) {
                // Load an interstitial advertisement
                if (!appConfig.getFbInterstitial().equalsIgnoreCase("")) {
                    fbInterstitial = new com.facebook.ads.InterstitialAd(this, appConfig.getFbInterstitial());
                    // Set listeners for the Interstitial Ad
                    fbInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial displayed callback
                        }

                        // show() is reached only from the Extract tile, so a dismissal always
                        // continues to the file chooser.
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            showAdThenChoose();

                        }

                        // Errors also arrive from loads started in onCreate and showAdThenChoose,
                        // so the chooser opens only if the user is waiting on Extract.
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                            if (extractRequested)
                                showAdThenChoose();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    });
                    // The first load happens here, after the listener is set, so the dismiss and
                    // error callbacks are in place before any result arrives.
                    loadFbAd();
                }
            }

            if (appConfig.getDisplayAdType().equalsIgnoreCase("1")) {
                if (!appConfig.getInterstitialId().equalsIgnoreCase("")) {

                    adMobInterstitial = new InterstitialAd(this);
                    adMobInterstitial.setAdUnitId(appConfig.getInterstitialId());


                    adMobInterstitial.setAdListener(new AdListener() {
                        // As with the Facebook ad, show() is called only from the Extract tile, so
                        // closing always leads to the chooser.
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            showAdThenChoose();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            if (extractRequested)
                                showAdThenChoose();
                        }
                    });
                    // Starts the first AdMob load right after the listener is attached.
                    loadAdMobAd();

                }
            }
        }
    }



    /**
     * The folder tile is not kept in a field; it only gets this activity as its click listener.
     */
    private void bindViews() {
        archiveLayout =(LinearLayout) findViewById(R.id.layout_archive);
        extractLayout = (LinearLayout) findViewById(R.id.layout_extract);
        zip7Layout = (LinearLayout) findViewById(R.id.layout_7zip);
        unzip7Layout = (LinearLayout) findViewById(R.id.layout_7unzip);
        tarLayout = (LinearLayout) findViewById(R.id.layout_tar);
        tarExtLayout = (LinearLayout) findViewById(R.id.layout_tarext);
        rarExtLayout = (LinearLayout) findViewById(R.id.layout_rarext);
        bottomLayout = (LinearLayout) findViewById(R.id.notbottom);

        archiveLayout.setOnClickListener(this);
        extractLayout.setOnClickListener(this);
        zip7Layout.setOnClickListener(this);
        unzip7Layout.setOnClickListener(this);
        tarLayout.setOnClickListener(this);
        tarExtLayout.setOnClickListener(this);
        rarExtLayout.setOnClickListener(this);
        findViewById(R.id.layout_folder).setOnClickListener(this);
    }

    /**
     * Every case except the folder tile sets the mode flags and builds a new fileListener before
     * the registration after the switch, so that line picks up the listener for this click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_archive:
                openArchiveAny();
                break;
            case R.id.layout_extract:
                // Set before any show call so the failure callbacks and the fallbacks in the show
                // methods know the chooser should open.
                extractRequested = true;
                if(appConfig.getDisplayAdType().equalsIgnoreCase("0")) {
                    showFbInterstitial();
                }
                else if(appConfig.getDisplayAdType().equalsIgnoreCase("1")) {
                    showAdMobInterstitial();
                } else {
                    showAdThenChoose();
                }

                break;
            case R.id.layout_7zip:
                open7zipAny();
                break;

            case R.id.layout_tar:
                openTarAny();
                break;

            case R.id.layout_rarext:
                openRarExtract();
                break;

            case R.id.layout_tarext:
                openTarExtract();
                break;

            case R.id.layout_7unzip:
                openZipExtract();
                break;

            case R.id.layout_folder:
                startActivity(new Intent(MainActivity.this, FolderActivity.class));
                break;
        }
        // Runs for every clicked view. For Extract shown with an ad, chooseSpecificFiles
        // registers the listener it builds once the ad is closed.
        com.galbemex.noobfilechooser.NoobManager.getInstance().setFileSelectionListener(fileListener);
    }

    /**
     * Shows the AdMob ad only when it has finished loading. With no id, a null ad or a load still
     * in progress, it goes straight to the chooser, because onClick sets extractRequested just
     * before calling this.
     */
    private void showAdMobInterstitial(){
        if(!appConfig.getInterstitialId().equalsIgnoreCase("")){
            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();
            } else {
                if (extractRequested)
                    showAdThenChoose();
            }
        }else {
            if (extractRequested)
                showAdThenChoose();
        }
    }
    /**
     * Same flow as showAdMobInterstitial for the Facebook ad, which is tested with isAdLoaded.
     */
    private void showFbInterstitial(){
        if(!appConfig.getFbInterstitial().equalsIgnoreCase("")){
            if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();
            } else {
                if (extractRequested)
                    showAdThenChoose();
            }
        }else {
            if (extractRequested)
                showAdThenChoose();
        }
    }

    /**
     * Builds a fresh listener and registers it with the chooser, but opens the chooser only when
     * nothing is selected yet. The
     * listeners clear fileInfoList on each pick, but nothing shown here empties it between visits,
     * so after the first pick this may never start the chooser again.
     */
    private void chooseSpecificFiles(){
        // Uses the named ZipChooserListener; its single-file filter reads StoragePaths.extractMode
        // when the pick arrives.
        fileListener = new ZipChooserListener();
        com.galbemex.noobfilechooser.NoobManager.getInstance().setFileSelectionListener(fileListener);
        if (fileInfoList.size() == 0) {
            Intent in = new Intent(MainActivity.this, NoobFileActivity.class);
            startActivity(in);
        }
    }
    /**
     * Does nothing while fileInfoList is empty, for example when a multiple selection delivers no
     * items. The list goes in under the key "fileInfoList", the same key the tar, 7zip and rar
     * launchers use.
     */
    private void openFilesActivity(){
        if (fileInfoList.size() > 0) {
            Intent intent = new Intent(MainActivity.this, FilesActivity.class);

            Bundle bundle = new Bundle();
            bundle.putSerializable("fileInfoList", fileInfoList);

            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * filterMode 1 limits single picks to archive extensions, and the picked archive then opens in
     * FilesActivity7zip.
     */
    private void openZipExtract(){
        chooserOpened = false;
        filterMode = 1;
        open7zipChooser();
    }

    /**
     * Same as openZipExtract, but the pick goes to FilesActivityTar.
     */
    private void openTarExtract(){
        chooserOpened = false;
        filterMode = 1;
        openTarChooser();
    }

    /**
     * Clears chooserOpened like the other entry points, but filters through extractMode rather
     * than filterMode.
     */
    private void openRarExtract(){
        chooserOpened = false;
        // The rar path filters on StoragePaths.extractMode, which its listener and FilesActivityRar
        // test.
        StoragePaths.extractMode = 1;
        chooseRarFile();

    }


    /**
     * Builds the listener without registering it; onClick registers it after the switch, so this
     * must run from a click to take effect.
     */
    private void open7zipChooser() {
        fileListener = new com.galbemex.noobfilechooser.listener.FileSelectionListener() {
            @Override
            public void onFileSelected(com.galbemex.noobfilechooser.model.FileItem file) {
                // With filterMode 1, a single non-archive pick only shows a toast and leaves
                // fileInfoList unchanged.
                if ((filterMode == 1 && !isArchiveFile(file.getFile()))) {
                    Toast.makeText(MainActivity.this, "This is not Archived file", Toast.LENGTH_SHORT).show();
                } else {
                    addSelectedFile(file);
                    open7zipFiles();
                }
            }

            // Multiple picks bypass the archive filter, whatever filterMode holds.
            @Override
            public void onFilesSelected(List<com.galbemex.noobfilechooser.model.FileItem> fileList) {
                loadFileList(fileList);
                open7zipFiles();
            }
        };
        if (fileInfoList.size() == 0) {
            Intent in = new Intent(MainActivity.this, NoobFileActivity.class);
            startActivity(in);
        }
    }


    /**
     * Same pattern as open7zipChooser, but each accepted pick goes to FilesActivityTar.
     */
    private void openTarChooser() {
        fileListener = new com.galbemex.noobfilechooser.listener.FileSelectionListener() {
            @Override
            public void onFileSelected(com.galbemex.noobfilechooser.model.FileItem file) {
                if ((filterMode == 1 && !isArchiveFile(file.getFile()))) {
                    Toast.makeText(MainActivity.this, "This is not Archived file", Toast.LENGTH_SHORT).show();
                } else {
                    addSelectedFile(file);
                    openTarFiles();
                }
            }

            @Override
            public void onFilesSelected(List<com.galbemex.noobfilechooser.model.FileItem> fileList) {
                loadFileList(fileList);
                openTarFiles();
            }
        };
        if (fileInfoList.size() == 0) {
            Intent in = new Intent(MainActivity.this, NoobFileActivity.class);
            startActivity(in);
        }
    }

    /**
     * Starts FilesActivity7zip only when at least one entry was stored.
     */
    private void open7zipFiles() {
        if (fileInfoList.size() > 0) {
            Intent intent = new Intent(MainActivity.this, FilesActivity7zip.class);

            Bundle bundle = new Bundle();
            bundle.putSerializable("fileInfoList", fileInfoList);

            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Same shape as the tar and 7zip choosers, but the single-file filter reads
     * StoragePaths.extractMode, which openRarExtract sets to 1.
     */
    private void chooseRarFile() {
        fileListener = new com.galbemex.noobfilechooser.listener.FileSelectionListener() {
            @Override
            public void onFileSelected(com.galbemex.noobfilechooser.model.FileItem file) {
                if ((StoragePaths.extractMode == 1 && !isArchiveFile(file.getFile()))) {
                    Toast.makeText(MainActivity.this, "This is not Archived file", Toast.LENGTH_SHORT).show();
                } else {
                    addSelectedFile(file);
                    openRarFiles();
                }
            }

            @Override
            public void onFilesSelected(List<com.galbemex.noobfilechooser.model.FileItem> fileList) {
                loadFileList(fileList);
                openRarFiles();
            }
        };
        if (fileInfoList.size() == 0) {
            Intent in = new Intent(MainActivity.this, NoobFileActivity.class);
            startActivity(in);
        }
    }



    /**
     * filterMode 0 lets a single pick of any file through to FilesActivityTar.
     */
    public void openTarAny() {
        chooserOpened = false;
        filterMode = 0;
        openTarChooser();
    }
    /**
     * filterMode 0 lets a single pick of any file through to FilesActivity7zip.
     */
    public void open7zipAny() {
        chooserOpened = false;
        filterMode = 0;
        open7zipChooser();
    }

    /**
     * extractMode 0 makes ZipChooserListener accept any single file, so the pick goes to
     * FilesActivity.
     */
    public void openArchiveAny() {
        chooserOpened = false;
        StoragePaths.extractMode = 0;
        chooseSpecificFiles();
    }

    /**
     * Called after an interstitial closes or fails, and directly when no ad is ready. It queues
     * the next ad first, then opens the chooser in archive-only mode (extractMode 1). The flag is
     * cleared before opening, so later ad errors stay silent.
     */
    public void showAdThenChoose(){
        // Queues the next ad for the configured network so a later Extract click can show one; the
        // load methods skip an ad that is already loaded.
        if(appConfig.getDisplayAdType().equalsIgnoreCase("0")) {
            loadFbAd();
        }
        if(appConfig.getDisplayAdType().equalsIgnoreCase("1")) {
            loadAdMobAd();
        }
        extractRequested = false;
        chooserOpened = false;
        StoragePaths.extractMode = 1;
        chooseSpecificFiles();
    }

    /**
     * Skips a null ad, one already loading, and one already loaded, so repeated calls from the
     * callbacks and showAdThenChoose do not stack requests.
     */
    public void loadAdMobAd(){
        if(adGate.isOnline()) {
            if (!appConfig.getInterstitialId().equalsIgnoreCase("")) {
                if (adMobInterstitial != null && !adMobInterstitial.isLoading() && !adMobInterstitial.isLoaded()) {
                    adRequest = new AdRequest.Builder().build();
                    adMobInterstitial.loadAd(adRequest);
                }
            }
        }
    }
    /**
     * Checks only isAdLoaded, with no loading-state test, before asking the Facebook ad to load.
     */
    public void loadFbAd(){
        if(adGate.isOnline()) {
            if (!appConfig.getFbInterstitial().equalsIgnoreCase("")) {
                if (fbInterstitial != null && !fbInterstitial.isAdLoaded()) {
                    // Load an interstitial advertisement
                    fbInterstitial.loadAd();
                }
            }
        }
    }
    /**
     * Starts FilesActivityTar only when fileInfoList holds at least one entry.
     */
    private void openTarFiles(){
        if (fileInfoList.size() > 0) {
            Intent intent = new Intent(MainActivity.this, FilesActivityTar.class);

            Bundle bundle = new Bundle();
            bundle.putSerializable("fileInfoList", fileInfoList);

            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Starts FilesActivityRar only when fileInfoList holds at least one entry.
     */
    private void openRarFiles(){
        if (fileInfoList.size() > 0) {
            Intent intent = new Intent(MainActivity.this, FilesActivityRar.class);

            Bundle bundle = new Bundle();
            bundle.putSerializable("fileInfoList", fileInfoList);

            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Replaces fileInfoList with one entry per picked item, in chooser order; each entry gets
     * name, size and absolute path.
     */
    private void loadFileList(List<com.galbemex.noobfilechooser.model.FileItem> fileList) {
        fileInfoList.clear();
        for (com.galbemex.noobfilechooser.model.FileItem file : fileList) {
            selectedFile = file;

            FileItem fileItem = new FileItem();
            fileItem.setName(selectedFile.getName());
            // For a folder, File.length() does not give the size of its contents; the folder case
            // below records a child count instead.
            fileItem.setSize(selectedFile.getFile().length());
            fileItem.setPath(selectedFile.getFile().getAbsolutePath());

            if (selectedFile.isDirectory()) {
                fileItem.setFolder(true);
                // A folder starts as empty. It becomes full, with its child count stored as
                // fileCount, only when list() returns at least one name; list() returns null for
                // unreadable folders. For example, 3 children give fileCount 3 and folderFull.
                fileItem.setType(FileType.folderEmpty);
                String files[] = selectedFile.getFile().list();
                if (files != null && files.length > 0) {
                    fileItem.setFileCount(files.length);
                    fileItem.setType(FileType.folderFull);
                }
            } else {
                // An archive extension takes precedence over image or audio detection, and a file
                // that matches none of the three gets no setType call.
                if (isArchiveFile(selectedFile.getFile())) {
                    fileItem.setType(FileType.filearchive);
                } else if (selectedFile.isImage()) {
                    fileItem.setType(FileType.fileImage);
                } else if (selectedFile.isAudio()) {
                    fileItem.setType(FileType.fileAudio);
                }

            }

            fileInfoList.add(fileItem);
        }
    }
    /**
     * Replaces fileInfoList with exactly one entry. Unlike loadFileList, it also stores the File
     * object on the entry.
     */
    public void addSelectedFile(com.galbemex.noobfilechooser.model.FileItem file) {
        fileInfoList.clear();
        selectedFile = file;

        FileItem fileItem = new FileItem();
        fileItem.setName(selectedFile.getName());
        fileItem.setSize(selectedFile.getFile().length());
        fileItem.setPath(selectedFile.getFile().getAbsolutePath());
        fileItem.setFile(selectedFile.getFile());

        if (selectedFile.isDirectory()) {
            fileItem.setFolder(true);
            // Uses the same empty-or-full folder rule as loadFileList.
            fileItem.setType(FileType.folderEmpty);
            String files[] = selectedFile.getFile().list();
            if (files != null && files.length > 0) {
                fileItem.setFileCount(files.length);
                fileItem.setType(FileType.folderFull);
            }
        } else {
            // Same type precedence as in loadFileList: archive, then image, then audio.
            if (isArchiveFile(selectedFile.getFile())) {
                fileItem.setType(FileType.filearchive);
            } else if (selectedFile.isImage()) {
                fileItem.setType(FileType.fileImage);
            } else if (selectedFile.isAudio()) {
                fileItem.setType(FileType.fileAudio);
            }

        }

        fileInfoList.add(fileItem);
    }

    /**
     * Shared by the Archive tile and the Extract path; which one applies is decided by
     * StoragePaths.extractMode at the moment of the pick.
     */
    class ZipChooserListener implements com.galbemex.noobfilechooser.listener.FileSelectionListener {
        @Override
        public void onFileSelected(com.galbemex.noobfilechooser.model.FileItem file) {
            // The Extract path uses extractMode 1, so picking a single non-archive file shows a
            // toast and opens nothing.
            if ((StoragePaths.extractMode == 1 && !isArchiveFile(file.getFile()))) {
                Toast.makeText(MainActivity.this, "This is not Archived file", Toast.LENGTH_LONG).show();
            } else {
                addSelectedFile(file);
                openFilesActivity();
            }
        }

        @Override
        public void onFilesSelected(List<com.galbemex.noobfilechooser.model.FileItem> fileList) {
            loadFileList(fileList);
            openFilesActivity();
        }
    }


    /**
     * The extension is the text after the last dot, lowercased, and must equal an entry of
     * ArchiveExtensions.extensions exactly. For "Backup.TAR.GZ" the last dot gives "gz". For
     * "README" lastIndexOf returns -1, so the substring starts at 0 and the whole name "readme" is
     * compared.
     */
    private static boolean isArchiveFile(File selectedFile) {

        String name = selectedFile.getName();
        String extension = name.substring(name.lastIndexOf(".") + 1);
        extension = extension.toLowerCase();
        boolean isAllowOperation = false;
        String[] extensions = ArchiveExtensions.extensions;
        for (String ext : extensions) {
            if (extension.equals(ext)) {
                isAllowOperation = true;
                break;
            }
        }

        return isAllowOperation;

    }

    /**
     * Only forwards to the superclass; a result that matches requestCode triggers nothing more.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MainActivity.requestCode) {
        }
    }

    /**
     * Request codes other than 1001 are ignored after the superclass call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 1001 is the storage request code used below. A refusal asks again while the system
            // still shows the prompt, so "don't ask again" ends the repeats.
            case 1001:
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                    requestStoragePermission();
                break;
        }
    }

    /**
     * Checks if the app has permission to read and write device storage
     * If the app does not have permission then the user will be prompted to grant permissions
     */
    public void requestStoragePermission() {
        // Check if we have read or write permission
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both permissions are checked because the prompt below asks for them together.
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        // The prompt is attempted only on API level 21 and later; on older devices this method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // If either permission is missing, both are requested in one dialog, and the answer
            // arrives in onRequestPermissionsResult under code 1001.
            if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        1001
                );
            }
        }
    }
}
