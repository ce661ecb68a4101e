/*
 * Computes a page index by dividing the value from config.a.e() by pageSize and passing the
 * quotient, 0 and pageCount - 1 to b0_2.i.
 */
package app.booking;

import lf.a_2;
import app.http.b0_2;
import app.ui.layout.o1_2;

public final class PageIndexProvider implements a_2 {
    public final o1_2 config;
    public final int pageSize;
    public final int pageCount;

    public PageIndexProvider(o1_2 bookingConfig, int pageSize2, int pageCount2) {
        this.config = bookingConfig;
        this.pageSize = pageSize2;
        this.pageCount = pageCount2;
    }

    @Override
    public final Object a() {
        // pageSize must be nonzero or the integer division throws; for example 350 / 100 gives 3.
        return b0_2.i(this.config.a.e() / this.pageSize, 0, this.pageCount - 1);
    }
}
