/*
 * Runs the start screen of an archive app: it opens MainActivity from a start button, after an
 * interstitial ad when one is ready, and shows a native ad plus a list of other apps. onCreate
 * reads the stored configuration in PrefsStore. When the device is online it builds the
 * interstitial for the selected network ("0" Facebook, "1" AdMob), starts AppListTask and loads
 * the matching native ad. The start button sets adRequested and calls a show method. MainActivity
 * is then opened from that method directly, or later from the ad listener's close or error
 * callback, and those callbacks use adRequested to tell whether the user is already waiting.
 * AppListTask parses a cached JSON list of apps; the first two go to the two cards and the rest to
 * the horizontal RecyclerView.
 */
package easy.zip.andunzip.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.squareup.picasso.Picasso;

import easy.zip.andunzip.Extractandcompress.MainActivity;
import easy.zip.andunzip.R;
import easy.zip.andunzip.models.AppInfo;
import easy.zip.andunzip.moreapps.MoreAppsAdapter;
import easy.zip.andunzip.utils.ApiClient;
import easy.zip.andunzip.utils.LoadingDialog;
import easy.zip.andunzip.utils.NetworkChecker;
import easy.zip.andunzip.utils.PrefsStore;
import easy.zip.andunzip.utils.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity {
    private Context context;
    /**
     * Created only when the display type is "0" and a Facebook interstitial id is stored;
     * otherwise it stays null, which the show, load and destroy code all check for.
     */
    com.facebook.ads.InterstitialAd fbInterstitial;
    private ArrayList<AppInfo> appList = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private RecyclerView appRecycler;
    AdRequest adRequest;
    /**
     * Created only when the display type is "1" and an AdMob interstitial id is stored; otherwise
     * it stays null.
     */
    InterstitialAd admobInterstitial;
    private PrefsStore adConfig;
    private NetworkChecker netChecker;
    private Button startButton;
    private NativeAd fbNativeAd;
    private ApiClient apiClient;
    private RelativeLayout nativeContainer;
    private RelativeLayout card1;
    private RelativeLayout card2;
    /**
     * Set by AppListTask from JSON entries 0 and 1; the card click listeners read linkUrl1 and
     * linkUrl2, so they are null until the task has parsed at least two apps.
     */
    private String name1, name2, linkUrl1, linkUrl2, logoUrl1, logoUrl2;
    private ImageView moreImage1, moreImage2,rateImage,shareImage;
    private TextView adsTitle1;
    private TextView adsTitle2;
    /**
     * True from the start-button tap until proceedToMain resets it; error callbacks move on only
     * while it is set, so a load failure before the tap does not open MainActivity on its own.
     */
    private boolean adRequested=false;
    private NativeAdLayout fbNativeAdLayout;

    /**
     * Inflates native_ad into native_ad_container, fills its text from the loaded ad and registers
     * the views for clicks and impressions; unregisterView first detaches the ad from any view it
     * was registered with earlier.
     */
    private void addNativeAdView(NativeAd nativeBannerAd) {

        nativeBannerAd.unregisterView();
        fbNativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(StartActivity.this);
        RelativeLayout adView = (RelativeLayout) inflater
                .inflate(R.layout.native_ad, fbNativeAdLayout, false);
        fbNativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The container is cleared before the options view is added at index 0, so it holds a
        // single AdChoices view.
        AdOptionsView adOptionsView = new AdOptionsView(StartActivity.this, nativeBannerAd, fbNativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdBody.setText(nativeBannerAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are clickable; media and icon are passed to
        // registerViewForInteraction as separate arguments.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

    }

    /**
     * Shows a loaded AdMob interstitial and returns; MainActivity is then opened from onAdClosed.
     * With no id or no loaded ad (including one still loading), it opens MainActivity at once,
     * because the start button set adRequested just before calling.
     */
    private void showAdmobInterstitial() {

        if (!adConfig.getInterstitialId().equalsIgnoreCase("")) {
            if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                admobInterstitial.show();
                return;
            } else {
                if(adRequested) {
                    proceedToMain();
                    return;
                }
            }
        }
        else
        {
            if(adRequested) {
                proceedToMain();
                return;
            }
        }

    }

    /**
     * Facebook counterpart of showAdmobInterstitial: a loaded ad is shown and
     * onInterstitialDismissed opens MainActivity; with no id or no loaded ad it opens MainActivity
     * directly.
     */
    private void showFbInterstitial() {
        if (!adConfig.getFbInterstitial().equalsIgnoreCase("")) {
            if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();
                return;
            } else {
                if(adRequested) {
                    proceedToMain();
                    return;
                }
            }
        }
        else
        {
            if(adRequested) {
                proceedToMain();
                return;
            }
        }

    }

    /**
     * Starts another interstitial load for the current type so an ad can be ready on a later tap;
     * the load methods skip the request when an ad is already loaded. This activity is not
     * finished here.
     */
    private void proceedToMain() {

        // Preload the next interstitial before leaving
        if (adConfig.getDisplayAdType().equalsIgnoreCase("0")) {
            loadFbInterstitial();
        }
        if (adConfig.getDisplayAdType().equalsIgnoreCase("1")) {
            loadAdmobInterstitial();
        }
        // Cleared before leaving so a later error callback from the reload cannot open
        // MainActivity a second time.
        adRequested=false;
        startActivity(new Intent(StartActivity.this, MainActivity.class));

    }

    /**
     * Builds a fresh horizontal adapter around appList each call; clicks are handled by the touch
     * listener added in onCreate, not by the adapter.
     */
    private void setupAppList() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        appRecycler.setLayoutManager(linearLayoutManager);
        MoreAppsAdapter appAdapter = new MoreAppsAdapter(context, appList);
        appRecycler.setAdapter(appAdapter);

    }

    /**
     * Back opens MoreAppActivity and finishes this screen, taking it off the back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(StartActivity.this,MoreAppActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Either Facebook ad may be null when its type or id was not configured.
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        if (fbNativeAd != null) {
            fbNativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        getSupportActionBar().hide();
        context = this;
        startButton = findViewById(R.id.start_button);
        appRecycler = findViewById(R.id.moreapprec);
        adConfig = new PrefsStore(context);
        netChecker=new NetworkChecker(context);
        apiClient = new ApiClient(context);
        loadingDialog = new LoadingDialog(context);
        moreImage1 = findViewById(R.id.imgmore1);
        moreImage2 = findViewById(R.id.imgmore2);
        adsTitle1 = findViewById(R.id.adstitle1);
        adsTitle2 = findViewById(R.id.adstitle2);
        card1 = findViewById(R.id.card1);
        card2 = findViewById(R.id.card2);
        rateImage = findViewById(R.id.imgrate);
        shareImage = findViewById(R.id.imgshare);
        nativeContainer = findViewById(R.id.nativeshow);
        // AdMob is initialised with the stored app id before any AdMob load in this method.
        MobileAds.initialize(getApplicationContext(), adConfig.getAdsId());
        // Ads and the app list are loaded only when online; the listeners below are attached in
        // both cases.
        if(netChecker.isOnline())
        {
        // DisplayAdType "0" selects the Facebook ad classes and "1" selects AdMob. Any other value
        // loads no ads, and the start button then goes straight on to MainActivity.
        if (adConfig.getDisplayAdType().equalsIgnoreCase("0")) {

            // An empty id means no Facebook interstitial is built, and the start button then falls
            // through to proceedToMain.
            if (!adConfig.getFbInterstitial().equalsIgnoreCase("")) {
                fbInterstitial = new com.facebook.ads.InterstitialAd(this, adConfig.getFbInterstitial());
                // Set listeners for the Interstitial Ad
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    // Dismissal always continues to MainActivity, since the ad is shown only from
                    // the start button.
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        proceedToMain();

                    }

                    // A failure while the user waits after tapping start moves on; a failure
                    // during the background preload is dropped.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        if(adRequested)
                        proceedToMain();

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
                // Loaded only after the listener is set, so the callbacks of this first request
                // are delivered.
                loadFbInterstitial();

            }
        }

        if (adConfig.getDisplayAdType().equalsIgnoreCase("1")) {

            if (!adConfig.getInterstitialId().equalsIgnoreCase("")) {
                admobInterstitial = new InterstitialAd(this);
                admobInterstitial.setAdUnitId(adConfig.getInterstitialId());
                admobInterstitial.setAdListener(new AdListener() {
                    // Closing the ad is the path to MainActivity after a shown AdMob interstitial.
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        proceedToMain();
                    }

                    // Same rule as the Facebook onError: continue only when the start button has
                    // already been tapped.
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);

                                // Code to be executed when an ad request fails.
                                if(adRequested) {
                                    proceedToMain();
                                    return;
                                }

                    }
                });
                loadAdmobInterstitial();
            }
        }
        // appList is empty on first creation, so the dialog shows and the task runs; the else
        // branch reuses a list already filled.
        if (appList.size() == 0) {
            loadingDialog.show();
            new AppListTask().execute();
        } else {
            setupAppList();
        }
        // Type "0" shows nativeContainer for the Facebook native ad; type "1" hides it and places
        // the AdMob content ad in fl_adplaceholder instead.
        if (adConfig.getDisplayAdType().equalsIgnoreCase("0")) {
            if (!adConfig.getFbNative().equalsIgnoreCase("")) {
                nativeContainer.setVisibility(View.VISIBLE);
                loadFbNativeAd();
            }

        } else if (adConfig.getDisplayAdType().equalsIgnoreCase("1")) {
            if (!adConfig.getNativeAd().equalsIgnoreCase("")) {
                nativeContainer.setVisibility(View.GONE);
                loadAdmobNativeAd();
            }
        }

        } else {
            // Offline the list task does not run, so the cards have no app to open.
            card1.setVisibility(View.GONE);
            card2.setVisibility(View.GONE);
        }
        // Opens the tapped app's URL; when no activity can handle it, the
        // ActivityNotFoundException is only logged.
        appRecycler.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(position).getUrl())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }));
        // Uses linkUrl1 from AppListTask (the first app in the JSON).
        card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl1)));

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // Uses linkUrl2, the second app in the JSON.
        card2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl2)));

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // adRequested is set before the show call so its no-ad branch, or a later ad error, opens
        // MainActivity; any type other than "0" or "1" goes straight there.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adRequested = true;
                if (adConfig.getDisplayAdType().equalsIgnoreCase("0")) {
                    showFbInterstitial();
                } else if (adConfig.getDisplayAdType().equalsIgnoreCase("1")) {
                    showAdmobInterstitial();
                } else {
                    proceedToMain();
                }
            }
        });
        // Tries the market: scheme first and falls back to the web store page when no app handles
        // it.
        rateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        // Shares a fixed description plus this package's store link as plain text through a
        // chooser.
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, "Zip Unzip Archiver & Rar Extractor\n" +
                        "This App is Quickly and easily extract and compress files like zip,tar,rar,7zip etc..  check below link \n" +
                        "http://play.google.com/store/apps/details?id=" +getPackageName());
                i.setType("text/plain");
                startActivity(Intent.createChooser(i, "share"));
            }
        });
    }

    /**
     * Creates a new Facebook NativeAd from the stored id; on load it is rendered by
     * addNativeAdView, and on error the message is only logged and nativeContainer stays visible
     * without an ad.
     */
    private void loadFbNativeAd() {

        fbNativeAd = new NativeAd(StartActivity.this, adConfig.getFbNative());
        // Set a listener to get notified on changes or when the user interact with the ad.
        fbNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("errornat", adError.getErrorMessage() + "");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                addNativeAdView(fbNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        fbNativeAd.loadAd();
    }

    /**
     * Requests an AdMob content ad; on load it inflates ad_content, fills it and replaces whatever
     * fl_adplaceholder held. A failed load changes nothing on screen.
     */
    private void loadAdmobNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, adConfig.getNativeAd());
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder);
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.ad_content, null);
                populateContentAd(contentAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        // Default video options, passed through NativeAdOptions to the loader.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view on the NativeContentAdView first, because the getters used below
     * return those registered views; setNativeAd comes last, after every asset is filled.
     */
    public void populateContentAd(NativeContentAd contentAd, NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));


        // Some assets are guaranteed to be in every NativeContentAd.
        ((TextView) adView.getHeadlineView()).setText(contentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(contentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(contentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(contentAd.getAdvertiser());


        List<com.google.android.gms.ads.formats.NativeAd.Image> images = contentAd.getImages();
        // Only the first image is used; with no images the image view keeps its layout content.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Some aren't guaranteed, however, and should be checked.
        com.google.android.gms.ads.formats.NativeAd.Image logoImage = contentAd.getLogo();
        // The logo is optional: a null logo hides the view with INVISIBLE, keeping its space.
        if (logoImage == null) {

            adView.getLogoView().setVisibility(View.INVISIBLE);

        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());

            adView.getLogoView().setVisibility(View.VISIBLE);

        }
        // Assign native ad object to the native view.
        adView.setNativeAd(contentAd);

    }

    /**
     * Requests only when online, an id is stored, the object exists and it is neither loading nor
     * loaded, so repeated calls from proceedToMain never stack requests.
     */
    public void loadAdmobInterstitial() {

        if (netChecker.isOnline()) {
            if (!adConfig.getInterstitialId().equalsIgnoreCase("")) {
                if (admobInterstitial != null && !admobInterstitial.isLoading() && !admobInterstitial.isLoaded()) {
                    adRequest = new AdRequest.Builder().build();
                    admobInterstitial.loadAd(adRequest);

                }
            }
        }
    }

    /**
     * Requests only when online, an id is stored and no ad is loaded yet; there is no in-progress
     * check as the AdMob version has.
     */
    public void loadFbInterstitial() {
        if (netChecker.isOnline()) {
            if (!adConfig.getFbInterstitial().equalsIgnoreCase("")) {
                if (fbInterstitial != null && !fbInterstitial.isAdLoaded()) {
                    fbInterstitial.loadAd();
                }
            }
        }
    }

    /**
     * Fills appList from the JSON string cached in PrefsStore rather than from a request, then
     * sets up the cards and list on the UI thread.
     */
    public class AppListTask extends AsyncTask<Void, Void, Void> {

        String json = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // A null or empty result leaves appList empty, so onPostExecute hides both cards and
            // shows an empty list.
            json = adConfig.getResult();
            try {
                loadingDialog.dismiss();
                if (json != null) {

                    if (!json.equalsIgnoreCase("")) {
                        JSONArray appArray = new JSONArray(json);
                        // Each element, read by the keys app_name, app_link, package_name and
                        // app_logo, becomes one AppInfo; the card fields are re-read from elements
                        // 0 and 1 on every pass.
                        for (int i = 0; i < appArray.length(); i++) {

                            JSONObject apps = appArray.getJSONObject(i);
                            AppInfo app = new AppInfo();
                            app.setTitle(apps.getString("app_name"));
                            app.setUrl(apps.getString("app_link"));
                            app.setPackageName(apps.getString("package_name"));
                            app.setIconUrl(apps.getString("app_logo"));

                            appList.add(app);

                            name1 = appArray.getJSONObject(0).getString("app_name");
                            name2 = appArray.getJSONObject(1).getString("app_name");

                            linkUrl1 = appArray.getJSONObject(0).getString("app_link");
                            linkUrl2 = appArray.getJSONObject(1).getString("app_link");

                            logoUrl1 = appArray.getJSONObject(0).getString("app_logo");
                            logoUrl2 = appArray.getJSONObject(1).getString("app_logo");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Needs more than two apps: with 5, the first two fill the cards and the list shows
            // the other 3; with 2 or fewer the cards are hidden and the list shows every app.
            if (appList.size() > 2) {

                // The first two apps are shown in the cards, the rest in the list
                appList.remove(0);
                // The second remove(0) drops the element that was originally at index 1.
                appList.remove(0);

                // Picasso loads the two card logos asynchronously into the card image views.
                Picasso.get().load(logoUrl1)
                        .into(moreImage1);
                Picasso.get().load(logoUrl2)
                        .into(moreImage2);
                adsTitle1.setText(name1);
                adsTitle2.setText(name2);
                adsTitle1.setSelected(true);
                adsTitle2.setSelected(true);
                // Each card icon gets its own shake animation loaded from R.anim.shake.
                moreImage1.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                moreImage2.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
            } else {
                card1.setVisibility(View.GONE);
                card2.setVisibility(View.GONE);
            }


            // Built after the removals, so the list never repeats the two card apps.
            setupAppList();

        }


    }
}
