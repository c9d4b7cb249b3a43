/*
 * onCreate creates the preference store and the HTTP client, then starts ConfigTask, which makes
 * its two requests one after the other off the main thread. Results are written to PrefsStore as
 * they arrive. onPostExecute then moves on to StartActivity on the main thread, whatever the
 * answers were.
 */
package easy.zip.andunzip.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import easy.zip.andunzip.R;
import easy.zip.andunzip.utils.ApiClient;
import easy.zip.andunzip.utils.AppConstants;
import easy.zip.andunzip.utils.PrefsStore;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. Fetches the ad settings and the sponsored app list from the app's server, stores
 * them in PrefsStore and opens StartActivity. Without an answer StartActivity opens with what is
 * stored.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Both fields are set in onCreate before the task starts, so the task can use them.
     */
    private PrefsStore adConfig;
    private ApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        getSupportActionBar().hide();
        adConfig = new PrefsStore(this);
        apiClient = new ApiClient(this);
        new ConfigTask().execute();
    }

    /**
     * Posts the package name to an endpoint of the server named by R.string.server_url.
     */
    private String post(String endpoint, String paramKey) {
        // Sends one parameter: paramKey mapped to this app's package name.
        ArrayList<String> keys = new ArrayList<>();
        keys.add(paramKey);
        ArrayList<String> values = new ArrayList<>();
        values.add(getPackageName());
        return apiClient.post(getString(R.string.server_url) + endpoint, keys, values);
    }

    public class ConfigTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            String detail = post(AppConstants.appDetailEndpoint, AppConstants.packageParam);
            try {
                // A null answer leaves all stored ad settings as they were.
                if (detail != null) {
                    JSONObject config = new JSONObject(detail);
                    // Settings are written one at a time, so a missing key throws after the
                    // earlier ones are saved and skips the rest.
                    adConfig.setDisplayAdType(config.getString("display_ad_type"));
                    adConfig.setAdsId(config.getString("ads_id"));
                    adConfig.setInterstitialId(config.getString("Interstialads_id"));
                    adConfig.setBannerAd(config.getString("banner_ad"));
                    adConfig.setNativeAd(config.getString("nativead"));
                    adConfig.setFbInterstitial(config.getString("fb_inr"));
                    adConfig.setFbBanner(config.getString("fb_bnr"));
                    adConfig.setFbNative(config.getString("fb_ntv"));
                    adConfig.setFbVideo(config.getString("fb_vdo"));
                    adConfig.setPrivacyPolicyLink(config.getString("privacy_policy_link"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The list is stored as the JSON text that StartActivity's AppListTask parses.
            String apps = post(AppConstants.sponsorAppEndpoint, AppConstants.packageParamAlt);
            // The list request runs even when reading the settings failed, because it sits outside
            // the try; a null answer keeps the list stored before.
            if (apps != null) {
                adConfig.setResult(apps);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs after both requests, so StartActivity reads what was just stored.
            startActivity(new Intent(SplashActivity.this, StartActivity.class));
            finish();
        }
    }
}
