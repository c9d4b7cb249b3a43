// Stand-in for the Facebook Audience Network SDK's AdIconView: a plain view, since no ad icon is
// ever loaded here.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
