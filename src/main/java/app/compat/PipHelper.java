/*
 * Wraps the picture-in-picture calls, which exist only from API 26, so callers must check the SDK
 * level before using either method.
 */
package app.compat;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.util.Rational;

/**
 * API 26+ picture-in-picture calls kept out of the callers' classes, so those classes still load
 * on older versions.
 */
public final class PipHelper {
    public static void setAspectRatio(PictureInPictureParams.Builder builder, Rational aspectRatio) {
        // Only stores the ratio on the builder; the platform checks its range when the activity
        // enters picture-in-picture.
        builder.setAspectRatio(aspectRatio);
    }

    public static void enterPictureInPicture(Activity activity, PictureInPictureParams params) {
        activity.enterPictureInPictureMode(params);
    }
}
