/*
 * Builds a table once, when the class is initialised, that maps each ComplaintReason ordinal to a
 * fixed label from 1 to 5, in the order SPAM, FRAUD, ABUSE, INAPPROPRIATE, OTHER.
 */
package app.chat;

import com.fenveza.core.model.ComplaintReason;

// Maps ComplaintReason ordinals to the case labels used by switches over it.
public abstract class ComplaintReasonWhenMappings {
    public static final int[] $SwitchMap$com$fenveza$core$model$ComplaintReason;

    static {
        // Sized by values().length so every ordinal is a valid index; any constant not assigned
        // below keeps label 0.
        int[] mapping = new int[ComplaintReason.values().length];
        // Each store has its own try, so a NoSuchFieldError for one constant leaves only that slot
        // at 0.
        try {
            mapping[ComplaintReason.SPAM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ComplaintReason.FRAUD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ComplaintReason.ABUSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ComplaintReason.INAPPROPRIATE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ComplaintReason.OTHER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$fenveza$core$model$ComplaintReason = mapping;
    }
}
