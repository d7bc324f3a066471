// Stands in for dead library internals (Glide Downsampler.DecodeCallbacks).
package app.load;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public interface ResourceEncoder {
    void onBitmapReady(Bitmap bitmap, BitmapPool pool);
}
