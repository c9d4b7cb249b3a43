// Stand-in for the Google Mobile Ads SDK's AdListener: callbacks the app overrides. Nothing here
// calls them, since no ad network is reached and no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
