/*
 * Composable lambda that captures every StatusBadge argument at construction and replays them when
 * the composer calls it. The changed argument passed at invoke time is ignored.
 */
package app.work.ui;

import app.holder.TextAttributes;
import app.ui.layout.LayoutFilter;
import functions.ComposeLambda;
import lang.Unit;
import runtime.Composer;
import runtime.Updater;

public final class ParamsAction implements ComposeLambda {
    public final String text;
    public final long color;
    public final long backgroundColor;
    public final TextAttributes style;
    public final LayoutFilter filter;
    /**
     * The caller's change flags. In invoke, the low bit is ORed in before updateChangedFlags.
     */
    public final int changed;
    /**
     * Passed through unchanged as StatusBadge's last argument.
     */
    public final int defaults;

    public ParamsAction(String text, long color, long backgroundColor, TextAttributes style, LayoutFilter filter, int changed, int defaults) {
        this.text = text;
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.style = style;
        this.filter = filter;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // For example, changed 4 becomes 5, so the low bit is always set whatever the caller
        // passed.
        int flags = Updater.updateChangedFlags(this.changed | 1);
        OfferComposables.StatusBadge(this.text, this.color, this.backgroundColor, this.style, this.filter, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
