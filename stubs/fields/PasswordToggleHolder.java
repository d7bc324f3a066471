// Stands in for dead library internals (Material password-toggle end icon).
package fields;

import android.widget.EditText;

public class PasswordToggleHolder {
    public EditText passwordField;

    /**
     * This does nothing, unlike Material's password toggle, which switches the field between
     * hidden and shown text.
     */
    public void onVisibilityToggled() {
    }
}
