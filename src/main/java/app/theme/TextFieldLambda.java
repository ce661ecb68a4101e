/*
 * Captures every argument of one AmountField call and, when invoked with a composer and an
 * Integer, repeats that call and returns z0.a.
 */
package app.theme;

import i1.b_2;
import i1.v_2;

import lf.l_2;
import lf.p_2;

import qe.z0;

import w1.s_2;

public final class TextFieldLambda implements p_2 {
    /**
     * The value 1 is OR-ed in before b_2.q on each invoke, so a stored 6 becomes b_2.q(7) and a
     * stored 0 becomes b_2.q(1).
     */
    public final int changedBits;
    /**
     * Passed to AmountField unchanged as its final argument, after the composer and the computed
     * bits.
     */
    public final int defaultBits;
    public final boolean isOnChange;
    public final double isStep;
    public final double maxStep;
    public final double minStep;
    public final s_2 modifier;
    public final l_2 onChange;
    public final String placeholder;
    public final boolean readOnly;
    public final String step;

    public TextFieldLambda(String step, l_2 onChange, s_2 modifier, String placeholder, boolean isOnChange, double minStep, double maxStep, double isStep, boolean readOnly, int changedBits, int defaultBits) {
        this.step = step;
        this.onChange = onChange;
        this.modifier = modifier;
        this.placeholder = placeholder;
        this.isOnChange = isOnChange;
        this.minStep = minStep;
        this.maxStep = maxStep;
        this.isStep = isStep;
        this.readOnly = readOnly;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        v_2 $composer = (v_2) p1;
        ((Integer) p2).getClass();
        int changed = b_2.q(this.changedBits | 1);
        // The fields go out in constructor order, step first and readOnly last, followed by the
        // composer, the computed bits and defaultBits.
        AmountFieldKt.AmountField(this.step, this.onChange, this.modifier, this.placeholder, this.isOnChange, this.minStep, this.maxStep, this.isStep, this.readOnly, $composer, changed, this.defaultBits);
        return z0.a;
    }
}
