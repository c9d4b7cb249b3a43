/*
 * Collects a folder name and a password and returns them to the calling activity as a RESULT_OK
 * intent, with both values also stored in static fields of StoragePaths. FilesActivity.operation
 * sets up the form: for 1 the folder field is shown and must not be empty, and for 2 the folder
 * field is hidden and the password is optional. A banner ad loads only when the network checker
 * reports the device online.
 */
package easy.zip.andunzip.Extractandcompress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import easy.zip.andunzip.Extractandcompress.archive.StoragePaths;
import easy.zip.andunzip.R;
import easy.zip.andunzip.utils.AdManager;
import easy.zip.andunzip.utils.NetworkChecker;
import easy.zip.andunzip.utils.PrefsStore;

public class InputActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private EditText folderNameEdit, passwordEdit;
    private Button submitButton;
    private TextView folderLabel, passwordLabel;

    private AdManager adHelper;
    private NetworkChecker netChecker;
    private PrefsStore appConfig;
    private LinearLayout bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);

        getSupportActionBar().hide();

        context = this;

        netChecker = new NetworkChecker(context);
        appConfig = new PrefsStore(context);
        adHelper = new AdManager(this);

        initViews();
        if (netChecker.isOnline()) {
            adHelper.loadBanner(bottomLayout);
        }
    }

    private void initViews() {

        folderNameEdit = findViewById(R.id.et_foldername);
        passwordEdit = findViewById(R.id.et_password);
        submitButton = findViewById(R.id.btn_submit);
        folderLabel = findViewById(R.id.tv_fname);
        passwordLabel = findViewById(R.id.tv_password);
        submitButton.setOnClickListener(this);

        // For operation values other than 1 and 2, the layout stays as inflated.
        if (FilesActivity.operation == 1) {
            folderLabel.setVisibility(View.VISIBLE);
            folderNameEdit.setVisibility(View.VISIBLE);
        } else if (FilesActivity.operation == 2) {
            folderLabel.setVisibility(View.GONE);
            folderNameEdit.setVisibility(View.GONE);
            passwordLabel.setText("Enter password if set");
            passwordEdit.setHint("leave empty if not");
        }

        // This lookup must run before the banner is loaded in onCreate, because loadBanner
        // receives this layout.
        bottomLayout = findViewById(R.id.inputbottom);
    }

    @Override
    public void onClick(View view) {

        if (view == submitButton) {

            String folderName = folderNameEdit.getText().toString();
            String password = passwordEdit.getText().toString();

            // Both values are written before validation, so a folder name that is empty and then
            // rejected is still stored.
            StoragePaths.folderName =folderName;
            StoragePaths.password=password;
            if (FilesActivity.operation == 1) {

                // An empty name shows a toast and returns without finishing, so the user can
                // correct it and submit again.
                if (folderName.length() > 0) {

                    Intent intent = new Intent();
                    intent.putExtra("folder_name", folderName);
                    intent.putExtra("password", password);
                    setResult(RESULT_OK, intent);

                } else {

                    Toast.makeText(this, "Folder name cannot be empty", Toast.LENGTH_LONG).show();
                    return;
                }

            } else {

                // Any operation other than 1 returns only the password, which may be empty.
                Intent intent = new Intent();
                intent.putExtra("password", password);
                setResult(RESULT_OK, intent);
            }
            // Finishing delivers the result set above to the caller.
            finish();

        }
    }




}
