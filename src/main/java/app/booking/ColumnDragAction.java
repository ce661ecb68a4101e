/*
 * Sends the board to the stored page through BoardAnimations.scrollToPage, passing a float taken
 * from the canceler's result. It may then store a second job, built from another float of that
 * result, in the shared JobHolder.
 */
package app.booking;

import app.booking.ui.i6_2;
import i1.i2_2;
import k7.h_2;
import lf.a_2;
import app.http.n0_2;
import qe.z0;
import s3.t_2;
import app.ui.layout.o1_2;
import uf.c0_2;
import uf.f0_2;
import uf.y1_2;

public final class ColumnDragAction implements a_2 {
    public final h_2 canceler;
    public final int pageIndex;
    public final o1_2 config;
    public final i2_2 pageState;
    public final JobHolder jobHolder;
    public final c0_2 scope;
    public final i2_2 listState;
    public final o1_2 countConfig;

    public ColumnDragAction(h_2 jobCanceler, int i, o1_2 bookingConfig, i2_2 mutableState, JobHolder jobHolder, c0_2 coroutineScope, i2_2 mutableState2, o1_2 bookingConfig2) {
        this.canceler = jobCanceler;
        this.pageIndex = i;
        this.config = bookingConfig;
        this.pageState = mutableState;
        this.jobHolder = jobHolder;
        this.scope = coroutineScope;
        this.listState = mutableState2;
        this.countConfig = bookingConfig2;
    }

    @Override
    public final Object a() {
        // canceler.e receives the value built from two Float.MAX_VALUE arguments, and its result
        // is read twice, through t_2.b and t_2.c.
        long velocity = n0_2.b(Float.MAX_VALUE, Float.MAX_VALUE);
        long velocity2 = this.canceler.e(velocity);
        float velocityX = t_2.b(velocity2);
        BoardAnimations.scrollToPage(this.pageIndex, this.config, this.pageState, this.jobHolder, this.scope, this.listState, velocityX);
        float velocityY = t_2.c(velocity2);
        // Any earlier secondaryJob is passed to g(null) first; when the new float is below 40 in
        // magnitude, that old reference stays in the field.
        y1_2 secondaryJob = this.jobHolder.secondaryJob;
        if (secondaryJob != null) {
            secondaryJob.g(null);
        }
        // start a vertical fling only for a fast enough release
        if (!(Math.abs(velocityY) < 40.0f)) {
            // A value of exactly 40, or NaN, also passes the check, because the test negates abs <
            // 40.
            this.jobHolder.secondaryJob = f0_2.o(this.scope, null, null, new i6_2(velocityY, this.countConfig, null), 3);
        }
        return z0.a;
    }
}
