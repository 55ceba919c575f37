/*
 * Reads and changes the locale held by a context's resources. updateContext applies
 * LocaleManager.selectedLocale only once it is set, and leaves the resources untouched while it is
 * null.
 */
package language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleUtils {

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    public static void updateResources(Resources resources, Locale locale) {
        // The configuration is changed in place and then pushed back through updateConfiguration,
        // so resources loaded afterwards use the new locale.
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Applies the chosen locale to the resources of context.
     */
    public static void updateContext(Context context) {
        if (LocaleManager.selectedLocale != null) {
            updateResources(context.getResources(), LocaleManager.selectedLocale);
        }
    }
}
