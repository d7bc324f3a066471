// Stands in for dead library internals (core's ViewCompat.saveAttributeDataForStyleable).
package app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

public class ViewStyleHelper {
    /**
     * Does nothing here; core saves the attribute data for inspection on API 29 and up.
     */
    public static void saveAttributes(View view, Context context, int[] styleable, AttributeSet attrs, TypedArray array, int defStyleAttr) {
    }
}
