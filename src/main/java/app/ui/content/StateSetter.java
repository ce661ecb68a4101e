/*
 * A no-argument callback over one state holder that, depending on `kind`, writes TRUE or FALSE,
 * flips a boolean, or reads the held value and returns it directly or wrapped. Kinds 0, 1, 4, 5,
 * 9, 16, 18 and any unlisted kind write FALSE. Kinds 2, 3, 6, 8, 14, 15 and 22 write TRUE, and
 * kind 11 negates the current value. Reading kinds cast the held value, so the holder must contain
 * the type that kind expects or a ClassCastException follows.
 */
package app.ui.content;

public final class StateSetter implements lf.a_2 {
    public final int kind;
    public final i1.i2_2 state;

    public StateSetter(i1.i2_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object a() {
        int kind = this.kind;
        boolean booleanValue;
        qe.z0 unitValue = qe.z0.a;
        // The cases are not in numeric order; Java matches by value, so their order has no effect.
        switch (kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return unitValue;
            case 2:
                this.state.setValue(Boolean.TRUE);
                return unitValue;
            case 4:
                this.state.setValue(Boolean.FALSE);
                return unitValue;
            case 5:
                this.state.setValue(Boolean.FALSE);
                return unitValue;
            case 6:
                this.state.setValue(Boolean.TRUE);
                return unitValue;
            case 8:
                this.state.setValue(Boolean.TRUE);
                return unitValue;
            case 9:
                this.state.setValue(Boolean.FALSE);
                return unitValue;
            case 13:
                // For kind 13 the holder contains a no-argument function; it is called on every
                // invocation and its result is cast to e0.z_2.
                return (e0.z_2) ((lf.a_2) this.state.getValue()).a();
            case 14:
                this.state.setValue(Boolean.TRUE);
                return unitValue;
            case 15:
                this.state.setValue(Boolean.TRUE);
                return unitValue;
            case 16:
                this.state.setValue(Boolean.FALSE);
                return unitValue;
            case 18:
                this.state.setValue(Boolean.FALSE);
                return unitValue;
            case 22:
                this.state.setValue(Boolean.TRUE);
                return unitValue;
            case 3:
                this.state.setValue(Boolean.TRUE);
                return unitValue;
            case 7:
                // Kinds 7 and 10 build a new wrapper object around the held one-argument function
                // on every call, so results are never shared.
                return new c0.k_2((lf.l_2) this.state.getValue());
            case 10:
                return new d0.h_2((lf.l_2) this.state.getValue());
            case 17:
                // Unboxing a null holder value throws NullPointerException here; otherwise the
                // boolean is boxed again and returned.
                booleanValue = ((Boolean) this.state.getValue()).booleanValue();
                return Boolean.valueOf(booleanValue);
            case 1:
                this.state.setValue(Boolean.FALSE);
                return unitValue;
            case 12:
                // Kind 12 returns the held value even when it is null, unlike kinds 19 to 21.
                return (androidx.compose.ui.layout.f0_2) this.state.getValue();
            case 19:
                {
                    androidx.compose.ui.layout.f0_2 obj3 = (androidx.compose.ui.layout.f0_2) this.state.getValue();
                    // For kinds 19 to 21 a null value makes the method call a0.b_2.d with the
                    // message and then throw b3.e_2, so callers receive either a non-null value or
                    // an exception.
                    if (obj3 == null) {
                        a0.b_2.d("Required value was null.");
                        throw new b3.e_2();
                    }
                    return obj3;
                }
            case 20:
                {
                    androidx.compose.ui.layout.f0_2 obj3 = (androidx.compose.ui.layout.f0_2) this.state.getValue();
                    if (obj3 == null) {
                        a0.b_2.d("Required value was null.");
                        throw new b3.e_2();
                    }
                    return obj3;
                }
            case 21:
                {
                    androidx.compose.ui.layout.f0_2 obj3 = (androidx.compose.ui.layout.f0_2) this.state.getValue();
                    if (obj3 == null) {
                        a0.b_2.d("Required value was null.");
                        throw new b3.e_2();
                    }
                    return obj3;
                }
            case 11:
                {
                    i1.i2_2 obj = this.state;
                    booleanValue = ((Boolean) obj.getValue()).booleanValue();
                    // Reads and then writes the negation, so two calls restore the original value;
                    // a null value throws on unboxing before anything is written.
                    obj.setValue(!booleanValue);
                    return unitValue;
                }
            default:
                // Any kind not listed above, for example 23 or -1, writes FALSE.
                this.state.setValue(Boolean.FALSE);
                return unitValue;
        }
    }
}
