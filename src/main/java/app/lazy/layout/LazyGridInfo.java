/*
 * Reports facts about a lazy grid's current layout through r_2: the total item count, whether any
 * items are visible, a scroll-position value, and an estimate of how many lines fit in the
 * viewport. Every method reads state.layoutInfo() again when called, so the results follow the
 * latest layout and nothing is cached.
 */
package app.lazy.layout;

import app.ui.dialog.r_2;

import java.util.List;

import y.c1_2;

public final class LazyGridInfo implements r_2 {
   public final BookingUiState state;

   public LazyGridInfo(final BookingUiState state) {
      this.state = state;
   }

   @Override
   public final int a() {
      return this.state.layoutInfo().itemCount();
   }

   @Override
   public final int b() {
      return ((GridItemInfo)kotlin.collections.m_2.O0(this.state.layoutInfo().visibleItems())).getIndex();
   }

   @Override
   public final int c() {
      // Groups consecutive visible items that share a row (vertical grid) or a column (horizontal
      // grid). Each group counts as the extent of its largest item along the scroll axis. The
      // average extent plus spacing gives one line step, and the viewport extent is divided by
      // that step. An empty grid gives 0.
      BookingUiState gridState = this.state;
      if (gridState.layoutInfo().visibleItems().isEmpty()) {
         return 0;
      }

      TokenRepository layoutInfo = gridState.layoutInfo();
      c1_2 orientation = layoutInfo.orientation();
      c1_2 vertical = c1_2.Vertical;
      // The viewport size is packed: width in the high 32 bits, height in the low ones
      int viewportSize = (int) (orientation == vertical ? layoutInfo.viewportSize() & 0xffffffffL : layoutInfo.viewportSize() >> 32);
      TokenRepository info = gridState.layoutInfo();
      int isVertical;
      if (info.orientation() == vertical) {
         isVertical = 1;
      } else {
         isVertical = 0;
      }

      List list = info.visibleItems();
      int i = 0;
      int totalLineSize = 0;
      int lineCount = 0;
      while (i < list.size()) {
         GridItemInfo item = (GridItemInfo)info.visibleItems().get(i);
         int line;
         if (isVertical != 0) {
            line = item.row();
         } else {
            line = item.column();
         }

         // Items on line -1 belong to no line, so they are skipped and not counted.
         if (line == -1) {
            i++;
            continue;
         }

         int lineSize = 0;
         // The inner loop advances the same index i, so the outer loop resumes at the first item
         // of the next line.
         for (; i < list.size(); i++) {
            GridItemInfo next = (GridItemInfo)info.visibleItems().get(i);
            if ((isVertical != 0 ? next.row() : next.column()) != line) {
               break;
            }

            long size;
            if (isVertical != 0) {
               // Item sizes are packed the same way as the viewport size: the low 32 bits are used
               // for vertical grids and the high 32 bits for horizontal ones.
               size = ((GridItemInfo)list.get(i)).size() & 0xffffffffL;
            } else {
               size = ((GridItemInfo)list.get(i)).size() >> 32;
            }

            lineSize = Math.max(lineSize, (int)size);
         }

         totalLineSize += lineSize;
         lineCount++;
      }

      // Example: lines of 40 and 60 px average 50. With spacing 10 the step is 60, so a 250 px
      // viewport gives 250 / 60 = 4 lines.
      int averageLineSize = totalLineSize / lineCount;
      int lineStep = info.spacing() + averageLineSize;
      if (lineStep != 0) {
         int visibleLines = viewportSize / lineStep;
         if (visibleLines >= 1) {
            return visibleLines;
         }
      }

      // A zero step, or a viewport smaller than one step, still reports one line.
      return 1;
   }

   @Override
   public final boolean d() {
      return !this.state.layoutInfo().visibleItems().isEmpty();
   }

   @Override
   public final int e() {
      return this.state.scrollPosition.b.e();
   }
}
