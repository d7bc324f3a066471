/* Stand-in for the Google Mobile Ads media content (not served). */
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
