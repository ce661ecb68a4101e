/*
 * Three actions on a q1_2, and h picks which one runs. Case 0 returns the negation of the
 * manager's C flag. Case 1 selects the whole text. The default case calls the manager's optional g
 * action, if one is set.
 */
package androidx.compose.foundation.text.selection;

import functions.Action;
import g3.Cursor;
import g3.TextRanges;
import k3.ColorPalette;
import qe.Unit;

public final class t1_2 implements Action {
    public final int h;
    public final q1_2 i;

    public t1_2(q1_2 manager, int caseIndex) {
        this.h = caseIndex;
        this.i = manager;
    }

    @Override
    public final Object invoke() {
        switch (this.h) {
            case 0:
                return Boolean.valueOf(!this.i.C);
            case 1:
                q1_2 manager = this.i;
                // Builds a copy of the text with a selection over its full length, for example 0
                // to 3 for "abc". The copy goes to callback c, the cursor and v take the new
                // selection, and h(true) is called last.
                ColorPalette withSelection = q1_2.e(manager.m().text, TextRanges.create(0, manager.m().text.text.length()));
                manager.c.invoke(withSelection);
                long j = withSelection.selection;
                manager.x = new Cursor(j);
                manager.v = ColorPalette.copy(manager.v, null, j, 5);
                manager.h(true);
                return Unit.INSTANCE;
            default:
                Action action = this.i.g;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
