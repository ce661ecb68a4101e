/*
 * Splits an available length into count cells of equal size with a fixed spacing between them. Any
 * remainder pixels go one at a time to the first cells. Equality and hashing depend only on count,
 * so two distributors with the same count are interchangeable.
 */
package app.lazy.layout;

import java.util.ArrayList;

public final class EqualSpanDistributor implements SpanDistribution {
   public final int count;

   /**
    * count must be above zero; a zero or negative count is reported through a0.b_2.a.
    */
   public EqualSpanDistributor(final int count) {
      this.count = count;
      boolean positive = true;
      if (count <= 0) {
         positive = false;
      }

      if (!positive) {
         a0.b_2.a("Provided count should be larger than zero");
      }
   }

   @Override
   public final ArrayList distribute(final int availableSize, final int spacing) {
      int count = this.count;
      // Example: 101 px, 3 cells and spacing 5 leave 91 px. That gives 30 px per cell with
      // remainder 1, so the cells are 31, 30 and 30.
      int remaining = availableSize - (count - 1) * spacing;
      int cellSize = remaining / count;
      remaining %= count;
      ArrayList arr = new ArrayList(count);

      // The leftover pixels go one each to the first cells
      for (int j = 0; j < count; ++j) {
         int extra;
         if (j < remaining) {
            extra = 1;
         } else {
            extra = 0;
         }

         arr.add(extra + cellSize);
      }

      return arr;
   }

   @Override
   public final boolean equals(Object object) {
      if (object instanceof EqualSpanDistributor) {
         EqualSpanDistributor other = (EqualSpanDistributor)object;
         if (this.count == other.count) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return -this.count;
   }
}
