/*
 * Holds a calendar picker's theme resource id and date constraints across recreation, reading them
 * from the saved state if present or otherwise from the fragment arguments. onSaveInstanceState
 * writes the same keys that onCreate reads, so a recreated instance sees its previous values.
 * onCreateView wraps the inflater context in the stored theme.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import helpers.DateSelectorHelper;

public final class CalendarPickerFragment<S> extends BaseFragment {

    /**
     * Style applied through a ContextThemeWrapper when the view is created.
     */
    public int themeResId;

    public DateRangeConstraints constraints;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state wins over arguments; on first creation it is null, so arguments must have
        // been set or the getInt call throws NullPointerException.
        if (bundle == null) {
            bundle = getArguments();
        }
        this.themeResId = bundle.getInt("THEME_RES_ID_KEY");
        // The selector parcel is checked through DateSelectorHelper but not kept in a field.
        DateSelectorHelper.checkSelector(bundle.getParcelable("DATE_SELECTOR_KEY"));
        this.constraints = (DateRangeConstraints) bundle.getParcelable("CALENDAR_CONSTRAINTS_KEY");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Context context = getContext();
        int themeId = this.themeResId;
        layoutInflater.cloneInContext(new ContextThemeWrapper(context, themeId));
        throw null;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putInt("THEME_RES_ID_KEY", this.themeResId);
        // A restored instance therefore passes null to checkSelector in onCreate.
        bundle.putParcelable("DATE_SELECTOR_KEY", null);
        bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", this.constraints);
    }

}
