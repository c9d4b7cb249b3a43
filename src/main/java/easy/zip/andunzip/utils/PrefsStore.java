/*
 * Wraps the app's private SharedPreferences file, named after the package, with string getters and
 * setters for ad-network ids, the ad display type, a stored result and a few other settings. Each
 * key name is held in an instance field. Every getter falls back to an empty string when its key
 * is missing. Every setter writes with commit, which saves to disk before returning and so blocks
 * the calling thread. decodeKey separately decodes a Base64 string held by RecyclerTouchListener.
 */
package easy.zip.andunzip.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class PrefsStore {

    private String decoded;
    public Context context;
    SharedPreferences prefs;

    String defaultValue = "";
    /**
     * Key names are fixed strings; renaming one makes values saved under the old name unreachable.
     */
    String privacyPolicyKey = "privacy_policy_link";
    String interstitialKey = "Interstialads_id";
    String bannerKey = "banner_ad";
    String decryptedKey = "decrypted";
    String visibleKey = "is_visible";
    String datetimeKey = "datetime";
    String devNameKey = "dev_name";
    String nativeKey = "nativead";
    String adsIdKey = "ads_id";
    String adTypeKey = "display_ad_type";
    String fbInterstitialKey = "fb_inr";
    String fbBannerKey = "fb_bnr";
    String fbNativeKey = "fb_ntv";
    String fbVideoKey = "fb_vdo";
    String resultKey = "myresult";

    public PrefsStore(Context context) {
        this.context = context;
        // Every PrefsStore instance opens the same file by package name in private mode, and
        // Android shares one SharedPreferences object per name, so a write through one instance is
        // seen by the others.
        this.prefs = this.context.getSharedPreferences(this.context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String getDisplayAdType() {
        // AdManager compares this value with "0" and "1" to choose the ad network.
        return this.prefs.getString(this.adTypeKey, "");
    }

    public String decodeKey(Context context) {
        // Flag 0 is Base64.DEFAULT. Decoding runs outside the try, so malformed input throws
        // IllegalArgumentException to the caller, while a UTF-8 failure returns the last stored
        // text.
        byte[] decodedBytes = Base64.decode(RecyclerTouchListener.encodedPayload, 0);
        try {
            this.decoded = new String(decodedBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return this.decoded;
    }

    public void setDisplayAdType(String displayAdType) {
        this.prefs.edit().putString(this.adTypeKey, displayAdType).commit();
    }

    public String getResult() {
        return this.prefs.getString(this.resultKey, "");
    }

    public void setResult(String result) {
        // The value is stored as given, and getResult returns an empty string until the first call
        // to this setter.
        this.prefs.edit().putString(this.resultKey, result).commit();
    }

    public String getFbInterstitial() {
        return this.prefs.getString(this.fbInterstitialKey, "");
    }

    public void setFbInterstitial(String fbInterstitial) {
        this.prefs.edit().putString(this.fbInterstitialKey, fbInterstitial).commit();
    }

    public String getFbBanner() {
        return this.prefs.getString(this.fbBannerKey, "");
    }

    public void setFbBanner(String fbBanner) {
        this.prefs.edit().putString(this.fbBannerKey, fbBanner).commit();
    }

    public String getFbNative() {
        return this.prefs.getString(this.fbNativeKey, "");
    }

    public void setFbNative(String fbNative) {
        this.prefs.edit().putString(this.fbNativeKey, fbNative).commit();
    }

    public String getAdsId() {
        return this.prefs.getString(this.adsIdKey, "");
    }

    public void setFbVideo(String fbVideo) {
        this.prefs.edit().putString(this.fbVideoKey, fbVideo).commit();
    }

    public String getNativeAd() {
        return this.prefs.getString(this.nativeKey, "");
    }

    public void setAdsId(String adsId) {
        this.prefs.edit().putString(this.adsIdKey, adsId).commit();
    }

    public String getInterstitialId() {
        return this.prefs.getString(this.interstitialKey, "");
    }

    public void setNativeAd(String nativeAd) {
        this.prefs.edit().putString(this.nativeKey, nativeAd).commit();
    }

    public String getBannerAd() {
        return this.prefs.getString(this.bannerKey, "");
    }

    public void setDecrypted(String decrypted) {
        this.prefs.edit().putString(this.decryptedKey, decrypted).commit();
    }

    public void setPrivacyPolicyLink(String privacyPolicyLink) {
        this.prefs.edit().putString(this.privacyPolicyKey, privacyPolicyLink).commit();
    }

    public void setInterstitialId(String interstitialId) {
        this.prefs.edit().putString(this.interstitialKey, interstitialId).commit();
    }

    public void setBannerAd(String bannerAd) {
        this.prefs.edit().putString(this.bannerKey, bannerAd).commit();
    }
}
