/*
 * Maps each ThemeMode ordinal to a switch case number: SYSTEM to 1, LIGHT to 2 and DARK to 3, with
 * any other constant left at 0.
 */
package app.theme;

import com.fenveza.core.model.ThemeMode;

/**
 * Ordinal mapping used by switches over {@link ThemeMode}.
 */
public abstract class ThemeModeSwitchMap {
    public static final int[] $SwitchMap$com$fenveza$core$model$ThemeMode;

    static {
        int[] map = new int[ThemeMode.values().length];
        try {
            // A NoSuchFieldError, raised when the constant is absent at run time, skips only that
            // entry.
            map[ThemeMode.SYSTEM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ThemeMode.LIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ThemeMode.DARK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$fenveza$core$model$ThemeMode = map;
    }
}
