/*
 * On each call, computes a stepped amount, formats it with AmountFieldKt.formatAmount and hands
 * the text to onValue, then returns z0.a.
 */
package app.theme;

import lf.a_2;
import lf.l_2;

import qe.z0;

public final class SliderValueLambda implements a_2 {
    public final int kind;
    public final double maxValue;
    public final double minValue;
    public final l_2 onValue;
    public final boolean percentFormat;
    public final Double valueOverride;

    public SliderValueLambda(Double valueOverride, double minValue, double maxValue, l_2 onValue, boolean percentFormat, int kind) {
        this.kind = kind;
        this.valueOverride = valueOverride;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.onValue = onValue;
        this.percentFormat = percentFormat;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                // Kind 0 subtracts maxValue from the override (or from minValue when the override
                // is null) and floors the result at minValue. For example, override 5, minValue 0
                // and maxValue 2 give 3, and a NaN result passes the floor test unchanged.
                double current = (this.valueOverride != null ? this.valueOverride.doubleValue() : this.minValue) - this.maxValue;
                this.onValue.invoke(AmountFieldKt.formatAmount(!(current < this.minValue) ? current : this.minValue, this.percentFormat));
                return z0.a;
            default:
                // Other kinds add minValue to the override (or to 0.0) and cap the result at
                // maxValue; for example, override 9.5, minValue 1 and maxValue 10 give 10.5, which
                // is capped to 10.
                double next = (this.valueOverride != null ? this.valueOverride.doubleValue() : 0.0d) + this.minValue;
                this.onValue.invoke(AmountFieldKt.formatAmount(next > this.maxValue ? this.maxValue : next, this.percentFormat));
                return z0.a;
        }
    }
}
