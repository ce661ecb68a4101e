/*
 * Captures everything DayGridKt.DayRow needs: the weight element, the day list, the journal UI
 * state, a day index, the column window, two offsets, the board bounds, two configs and the
 * journal actions. invoke forwards them in constructor order along with the composer.
 */
package app.booking;

import androidx.compose.foundation.layout.LayoutWeightElement;
import i1.b_2;
import i1.v_2;
import java.util.List;
import lf.p_2;
import qe.z0;
import app.ui.layout.o1_2;

public final class ColumnsContent implements p_2 {
    public final LayoutWeightElement weightElement;
    public final List days;
    public final JournalUiState uiState;
    public final int dayIndex;
    public final BoardColumnWindow window;
    public final float leftOffset;
    public final float topOffset;
    public final MasterBoardBounds bounds;
    public final o1_2 firstConfig;
    public final o1_2 secondConfig;
    public final MasterJournalActions actions;

    public ColumnsContent(LayoutWeightElement weightElement2, List days2, JournalUiState uiState2, int dayIndex2, BoardColumnWindow window2, float leftOffset2, float topOffset2, MasterBoardBounds bounds2, o1_2 firstConfig2, o1_2 secondConfig2, MasterJournalActions actions2, int flags) {
        this.weightElement = weightElement2;
        this.days = days2;
        this.uiState = uiState2;
        this.dayIndex = dayIndex2;
        this.window = window2;
        this.leftOffset = leftOffset2;
        this.topOffset = topOffset2;
        this.bounds = bounds2;
        this.firstConfig = firstConfig2;
        this.secondConfig = secondConfig2;
        this.actions = actions2;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        v_2 $composer2 = (v_2) $composer;
        ((Integer) $changed).getClass();
        // The value given to b_2.q is the fixed 513 rather than a stored base, and $changed is
        // only cast and null-checked.
        DayGridKt.DayRow(this.weightElement, this.days, this.uiState, this.dayIndex, this.window, this.leftOffset, this.topOffset, this.bounds, this.firstConfig, this.secondConfig, this.actions, $composer2, b_2.q(513));
        return z0.a;
    }
}
