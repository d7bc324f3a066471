/*
 * Sets the process default locale and the given context's resource configuration to one language
 * code.
 */
package helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the chosen language to the process default and to the given context's resources.
 */
public final class Precondition {
    public static void setAppLocale(Context context, String code) {
        // Only a language is set, e.g. "pt" gives Portuguese with no country.
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // A copy is edited, so the live configuration is replaced in one update.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
