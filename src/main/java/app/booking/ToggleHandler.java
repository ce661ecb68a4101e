/*
 * One-argument Kotlin function that reports a change for its stored argument to
 * MasterManualBookingActions, either as a work toggle or as a quantity change, chosen by kind.
 */
package app.booking;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ToggleHandler implements Function1<Object, Unit> {
    public final int kind;
    public final MasterManualBookingActions owner;
    public final int argument;

    public ToggleHandler(MasterManualBookingActions owner, int argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Unit invoke(Object value) {
        // Kind 0 expects a Boolean but only checks it, toggling whatever its value; other kinds
        // expect an Integer quantity.
        switch (kind) {
            case 0:
                ((Boolean) value).booleanValue();
                owner.getOnToggleWork().invoke(argument);
                break;
            default:
                // A null or non-Integer value fails here before the callback runs; the boxed
                // Integer itself is forwarded.
                Integer integer = (Integer) value;
                integer.intValue();
                owner.getOnQuantityChange().invoke(argument, integer);
                break;
        }
        return Unit.INSTANCE;
    }
}
