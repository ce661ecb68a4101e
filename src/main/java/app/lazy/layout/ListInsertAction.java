/*
 * One function object with two behaviours, chosen by which constructor ran. With a BookingUiState,
 * invoke calls scope.a for consecutive positions starting at index. With a collection, invoke
 * inserts that collection at index into the list it receives. classId records the choice and
 * payload holds the matching object.
 */
package app.lazy.layout;

import app.ui.dialog.b1;

import java.util.Collection;
import java.util.List;

import qe.z0;

public final class ListInsertAction implements lf.l_2 {
   public final int classId;
   public final int index;
   public final Object payload;

   public ListInsertAction(final BookingUiState bookingUiState, final int index) {
      this.classId = 0;
      this.payload = bookingUiState;
      this.index = index;
   }

   public ListInsertAction(final int index, Collection collection) {
      this.classId = 1;
      this.index = index;
      this.payload = collection;
   }

   @Override
   public final Object invoke(Object argument) {
      Object result;
      switch (this.classId) {
         case 0:
            b1 scope = (b1)argument;
            c0.a_2 prefetchStrategy = ((BookingUiState)this.payload).prefetchStrategy;
            t1.h_2 snapshot = ha.f_2.h();
            lf.l_2 observer = snapshot != null ? snapshot.e() : null;
            ha.f_2.m(snapshot, ha.f_2.k(snapshot), observer);
            prefetchStrategy.getClass();
            // An unknown count (-1) falls back to two items
            int count = scope.b() == -1 ? 2 : scope.b();

            // Example: with index 10 and b() returning 3, the loop calls a(10), a(11) and a(12).
            for (int i = 0; i < count; ++i) {
               scope.a(this.index + i);
            }

            result = z0.a;
            break;
         default:
            // Returns the Boolean from List.addAll, which is true when the list changed. An
            // unmodifiable list throws UnsupportedOperationException.
            result = ((List)argument).addAll(this.index, (Collection)this.payload);
      }

      return result;
   }
}
