// Stands in for dead library internals (Material MaterialAttributes.resolve).
package app.theme;

import android.content.Context;
import android.util.TypedValue;

public class ThemeAttrs {
    public static TypedValue resolveAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }
}
