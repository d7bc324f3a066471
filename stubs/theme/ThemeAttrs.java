// Stands in for dead library internals (Material MaterialAttributes.resolveBoolean).
package theme;

import android.content.Context;
import android.util.TypedValue;

public class ThemeAttrs {
    public static boolean getBoolean(Context context, int attr, boolean fallback) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return fallback;
    }
}
