// Stand-in for the Google Mobile Ads SDK's VideoOptions: empty options, since no ad video is ever
// played here.
package com.google.android.gms.ads;

public class VideoOptions {

    private VideoOptions() {
    }

    public static class Builder {

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
