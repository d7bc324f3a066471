/* Stand-in for the Facebook Audience Network native renderer (not served): renders an empty view. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView {
    public static View render(Context context, NativeAd ad, Type type) {
        return new FrameLayout(context);
    }

    public enum Type {
        HEIGHT_300
    }
}
