package language;

import android.content.Context;

import java.util.Locale;

public class LocaleManager {
    /**
     * The locale the user chose last.
     */
    public static Locale selectedLocale;

    public static void useSystemLocale(Context context) {
        selectedLocale = LanguageConstants.systemLocale;
    }
}
