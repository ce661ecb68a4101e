/*
 * Holds a single Locale for the language tag ru, created once at class load.
 */
package app.profile;

import java.util.Locale;

public abstract class RussianLocale {

    public static final Locale RUSSIAN;

    static {
        RUSSIAN = Locale.forLanguageTag("ru");
    }
}
