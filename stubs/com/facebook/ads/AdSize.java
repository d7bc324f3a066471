/* Stand-in for the Facebook Audience Network banner size (not served). */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    public final int height;

    AdSize(int height) {
        this.height = height;
    }
}
