// Stand-in for the Facebook Audience Network SDK's banner AdView: no ad network is reached from
// here, so the view stays empty and loadAd() does nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
