// Stands in for dead library internals (appcompat's AppCompatResources.getColorStateList).
package app.res;

import android.content.Context;
import android.content.res.ColorStateList;

public class ColorLists {
    public static ColorStateList load(Context context, int id) {
        return context.getColorStateList(id);
    }
}
