/*
 * Passes a day's date string to a one-argument handler when invoked with no arguments.
 */
package app.booking;

import com.fenveza.core.model.MasterDay;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DayClickAction implements Function0<Unit> {
    public final int kind;
    public final Function1 handler;
    public final MasterDay day;

    public DayClickAction(Function1 handler2, MasterDay day2, int i) {
        this.kind = i;
        this.handler = handler2;
        this.day = day2;
    }

    @Override
    public final Unit invoke() {
        // Both branches read day.getDate and call the handler the same way, so kind has no effect
        // on the outcome.
        switch (this.kind) {
            case 0: {
                String dateIso = this.day.getDate();
                this.handler.invoke(dateIso);
                break;
            }
            default: {
                String dateIso2 = this.day.getDate();
                this.handler.invoke(dateIso2);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
