/*
 * Zero-argument Kotlin function that passes its stored string to a stored one-argument callback
 * and returns Unit.
 */
package app.booking;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackAction implements Function0<Unit> {
    public final Function1 callback;
    public final String value;
    public final int id;

    public StringCallbackAction(Function1 function1, String str, int i) {
        this.id = i;
        this.callback = function1;
        this.value = str;
    }

    @Override
    public final Unit invoke() {
        // All three branches make the same call, so id does not change the behaviour; the
        // callback's own return value is discarded.
        switch (this.id) {
            case 0:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
        }
    }
}
