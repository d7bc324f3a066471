// Stands in for dead library internals (appcompat's AppCompatResources).
package app.resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceDrawables {
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
