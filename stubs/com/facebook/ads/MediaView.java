// Stand-in for the Facebook Audience Network SDK's MediaView: an empty layout, since no ad media
// is ever loaded here.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
