/*
 * Builds a lookup table once, when the class loads. The table turns an ordinal index into a
 * one-based switch case number, so switch statements elsewhere can branch on it. Any slot that is
 * never assigned stays 0, which no case number uses.
 */
package app.flow;

import androidx.constraintlayout.solver.l_2;

public abstract class SwitchMapping {
    public static final int[] ordinalMap;

    // Maps each ordinal to its switch case index.
    static {
        // Sizes the table from the length of l_2.c(9). That length must be at least nine, because
        // indexes up to 8 are written and an out-of-range index is not caught.
        int[] map = new int[l_2.c(9).length];
        // Each store sits in its own try, so a NoSuchFieldError skips only that entry. For
        // example, ordinal 6 maps to case 3 and ordinal 2 maps to case 4.
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            map[6] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            map[2] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            map[3] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            map[4] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            map[5] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            map[7] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            map[8] = 9;
        } catch (NoSuchFieldError e9) {
        }
        ordinalMap = map;
    }
}
