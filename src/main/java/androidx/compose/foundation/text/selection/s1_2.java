/*
 * Builds a lookup table sized to the number of SelectionMode values, with slots 0, 1 and 2 set to
 * 1, 2 and 3. Each write sits in its own try, and a NoSuchFieldError there leaves that slot at 0.
 * Slots beyond index 2 stay 0.
 */
package androidx.compose.foundation.text.selection;

import app.layout.SelectionMode;

public abstract class s1_2 {
    public static final int[] $SwitchMap$k0$SelectionMode;

    static {
        int[] mapping = new int[SelectionMode.values().length];
        try {
            SelectionMode cursor = SelectionMode.Cursor;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SelectionMode cursor = SelectionMode.Cursor;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SelectionMode cursor = SelectionMode.Cursor;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$k0$SelectionMode = mapping;
    }
}
