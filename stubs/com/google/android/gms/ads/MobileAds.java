// Stand-in for the Google Mobile Ads SDK's MobileAds: initialize() does nothing, since no ad
// network is reached from here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
