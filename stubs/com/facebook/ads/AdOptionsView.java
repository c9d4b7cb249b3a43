// Stand-in for the Facebook Audience Network SDK's AdOptionsView: an empty layout, since no ad is
// ever loaded here to offer choices about.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
