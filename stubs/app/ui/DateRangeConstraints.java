// Stands in for dead library internals (Material CalendarConstraints).
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class DateRangeConstraints implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, while Material's constraints parcel their bounds.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
