/*
 * Composable callback that draws a color bar for its stored timestamp via
 * BookingItemViews.renderColorBar.
 */
package app.booking;

import functions.ComposeLambda;
import lang.Unit;
import runtime.Composer;
import runtime.RecomposeFlags;

public final class IndexedCallback implements ComposeLambda {
    public final long timestamp;

    /**
     * The int parameter is dropped; only the timestamp is kept.
     */
    public IndexedCallback(int unused, long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        // The change mask is built from the constant 1, independent of the incoming flags.
        int changed = RecomposeFlags.changedFlags(1);
        BookingItemViews.renderColorBar(timestamp, composer, changed);
        return Unit.INSTANCE;
    }
}
