/*
 * Exposes q1_2.k as an n_2: a() returns k called with the flag fixed at construction.
 */
package androidx.compose.foundation.text.selection;

public final class r1_2 implements n_2 {
    public final q1_2 a;
    public final boolean b;

    public r1_2(q1_2 a, boolean b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final long a() {
        return this.a.k(this.b);
    }
}
