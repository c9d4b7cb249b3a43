// Stand-in for the Google Mobile Ads SDK's formats.NativeAd: the base of native ads and the type
// of their images. No ad network is reached from here, so no native ad ever loads.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
