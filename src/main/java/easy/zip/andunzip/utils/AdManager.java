/*
 * Adds one banner ad to a given layout, choosing the ad network from a display-type string stored
 * in PrefsStore. A value of "0" builds a Facebook Audience Network banner from the stored Facebook
 * banner id. A value of "1" builds a Google Mobile Ads banner from the stored banner unit id. Any
 * other value, or an empty id, adds nothing.
 */
package easy.zip.andunzip.utils;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class AdManager {

    private Context context;
    private PrefsStore prefs;

    public AdManager(Context context) {
        this.context = context;
        this.prefs = new PrefsStore(this.context);
    }

    public void loadBanner(LinearLayout layout) {
        AdView adView;

        // The comparison ignores case. PrefsStore returns an empty string when nothing is saved,
        // so until a type is stored neither branch runs.
        if (this.prefs.getDisplayAdType().equalsIgnoreCase("0")) {
            if (!this.prefs.getFbBanner().equalsIgnoreCase("")) {
                adView = new AdView(this.context, this.prefs.getFbBanner(), AdSize.BANNER_HEIGHT_50);
                layout.addView(adView);
                adView.loadAd();
            }
        } else if (this.prefs.getDisplayAdType().equalsIgnoreCase("1")) {
            if (!this.prefs.getBannerAd().equalsIgnoreCase("")) {
                com.google.android.gms.ads.AdView googleAdView = new com.google.android.gms.ads.AdView(this.context);
                googleAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                googleAdView.setAdUnitId(this.prefs.getBannerAd());
                googleAdView.loadAd(new AdRequest.Builder().build());
                layout.addView(googleAdView);
            }
        }
    }
}
