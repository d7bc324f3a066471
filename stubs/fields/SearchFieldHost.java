// Stands in for dead library internals (Material clear-text end icon).
package fields;

import android.widget.EditText;

public class SearchFieldHost {
    public EditText editText;

    /**
     * This does nothing, unlike Material's clear-text icon, which empties the field's text.
     */
    public void onTextCleared() {
    }
}
