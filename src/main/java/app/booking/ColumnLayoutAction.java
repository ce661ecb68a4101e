/*
 * Sends the board to a fixed page by calling BoardAnimations.scrollToPage with stored state and a
 * last argument of 0.0f. It shares JobHolder with ColumnDragAction, which passes a float from its
 * canceler in that position.
 */
package app.booking;

import i1.i2_2;
import lf.a_2;
import qe.z0;
import app.ui.layout.o1_2;
import uf.c0_2;

public final class ColumnLayoutAction implements a_2 {
    public final int pageIndex;
    public final o1_2 config;
    public final i2_2 pageState;
    public final JobHolder jobHolder;
    public final c0_2 scope;
    public final i2_2 listState;

    public ColumnLayoutAction(int i, o1_2 bookingConfig, i2_2 mutableState, JobHolder jobHolder, c0_2 coroutineScope, i2_2 mutableState2) {
        this.pageIndex = i;
        this.config = bookingConfig;
        this.pageState = mutableState;
        this.jobHolder = jobHolder;
        this.scope = coroutineScope;
        this.listState = mutableState2;
    }

    @Override
    public final Object a() {
        BoardAnimations.scrollToPage(this.pageIndex, this.config, this.pageState, this.jobHolder, this.scope, this.listState, 0.0f);
        return z0.a;
    }
}
