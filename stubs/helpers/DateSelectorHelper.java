// Stands in for dead library internals (Material date picker checks).
package helpers;

import android.os.Parcelable;

public class DateSelectorHelper {
    public static void checkSelector(Parcelable selector) {
    }
}
