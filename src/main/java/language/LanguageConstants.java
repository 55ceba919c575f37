package language;

import java.util.Locale;

public class LanguageConstants {
    /**
     * The device locale at start, used for the "system" language.
     */
    public static Locale systemLocale;
}
