/*
 * Holds one shared p0_2, built once when the class is initialized, from a
 * MembershipSessionSupplier created with the argument 29.
 */
package app.ui;

import com.fenveza.core.model.MembershipSessionSupplier;

import i1.p0_2;

public abstract class DefaultValues {
   public static final p0_2 value;

   static {
      final MembershipSessionSupplier membershipSessionSupplier = new MembershipSessionSupplier(29);
      value = new p0_2(membershipSessionSupplier);
   }
}
