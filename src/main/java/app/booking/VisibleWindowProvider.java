/*
 * Computes which board columns to keep as a BoardColumnWindow. It divides the value from
 * config.a.e() by the page size and passes that page, 0 and count - 1 to b0_2.i. A count of zero
 * or below gives (0, -1).
 */
package app.booking;

import lf.a_2;
import app.http.b0_2;
import app.ui.layout.o1_2;

public final class VisibleWindowProvider implements a_2 {
    public final o1_2 config;
    public final int pageSize;
    public final int windowSize;
    public final int count;

    public VisibleWindowProvider(o1_2 bookingConfig, int i, int i2, int i3) {
        this.config = bookingConfig;
        this.pageSize = i;
        this.windowSize = i2;
        this.count = i3;
    }

    @Override
    public final Object a() {
        int listWidth = this.config.a.e();
        if (this.count <= 0) {
            return new BoardColumnWindow(0, -1);
        }
        int pageSizePx = this.pageSize;
        // Math.max keeps the divisor at least 1, so a page size of 0 or below cannot cause
        // division by zero.
        int safePageSize = Math.max(pageSizePx, 1);
        int currentPage = listWidth / safePageSize;
        int maxPage = this.count - 1;
        int centerPage = b0_2.i(currentPage, 0, maxPage);
        // Example: windowSize 250 and page size 100 give visibleCount 3; with centerPage 3 and
        // maxPage 9, start is 1 and end is min(8, 9) = 8.
        int visibleCount = (this.windowSize / safePageSize) + 1;
        // keep two extra columns on each side of the visible range
        int start = Math.max(centerPage - 2, 0);
        int end = Math.min((centerPage + visibleCount) + 2, maxPage);
        return new BoardColumnWindow(start, end);
    }
}
