/*
 * Base activity that passes the context and the language code saved under "language" in the
 * private "language_pref" preferences (default "en") to Precondition.setAppLocale before attaching
 * that context.
 */
package app.handlers;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import helpers.Precondition;

public abstract class BaseLanguageActivity extends AppCompatActivity {
    @Override
    public final void attachBaseContext(Context context) {
        Precondition.setAppLocale(context, context.getSharedPreferences("language_pref", Context.MODE_PRIVATE).getString("language", "en"));
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
