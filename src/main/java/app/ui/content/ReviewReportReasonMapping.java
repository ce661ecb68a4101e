/*
 * Fills, once at class load, an int array indexed by ReviewReportReason ordinals, mapping SPAM,
 * ABUSE, PERSONAL_DATA and NOT_A_CLIENT to 1 through 4.
 */
package app.ui.content;

import com.fenveza.core.model.ReviewReportReason;

// Ordinal lookup table used by switches over ReviewReportReason.
public abstract class ReviewReportReasonMapping {
    public static final int[] $SwitchMap$com$fenveza$core$model$ReviewReportReason;

    static {
        // Sized from values(), so every ordinal at run time has a slot, and any constant not
        // listed below keeps the default 0.
        int[] map = new int[ReviewReportReason.values().length];
        // Each assignment has its own try, so a constant missing from the enum at run time raises
        // NoSuchFieldError only for that entry; the error is swallowed and the other entries are
        // still filled.
        try {
            map[ReviewReportReason.SPAM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ReviewReportReason.ABUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ReviewReportReason.PERSONAL_DATA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ReviewReportReason.NOT_A_CLIENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$fenveza$core$model$ReviewReportReason = map;
    }
}
