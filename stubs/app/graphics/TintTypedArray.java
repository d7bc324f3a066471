// Stands in for dead library internals (appcompat's TintTypedArray).
package app.graphics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class TintTypedArray {
    public final TypedArray wrapped;

    public TintTypedArray(TypedArray wrapped) {
        this.wrapped = wrapped;
    }

    public static TintTypedArray obtain(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr) {
        return new TintTypedArray(context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0));
    }

    public boolean hasValue(int index) {
        return wrapped.hasValue(index);
    }

    public int getResourceId(int index, int fallback) {
        return wrapped.getResourceId(index, fallback);
    }

    public int getInt(int index, int fallback) {
        return wrapped.getInt(index, fallback);
    }

    /**
     * Skips appcompat's AppCompatResources lookup by resource id and reads the list straight from
     * the TypedArray.
     */
    public ColorStateList getColorStateList(int index) {
        return wrapped.getColorStateList(index);
    }

    public void recycle() {
        wrapped.recycle();
    }
}
