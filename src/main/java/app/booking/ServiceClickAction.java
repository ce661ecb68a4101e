/*
 * Passes a service card's id to a one-argument handler when invoked with no arguments.
 */
package app.booking;

import com.fenveza.core.model.MasterServiceCard;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ServiceClickAction implements Function0<Unit> {
    public final int kind;
    public final Function1 handler;
    public final MasterServiceCard card;

    public ServiceClickAction(Function1 handler2, MasterServiceCard card2, int i) {
        this.kind = i;
        this.handler = handler2;
        this.card = card2;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0: {
                // getServiceId yields an Integer that goes straight to the handler; both kinds
                // make the same call, so kind does not affect the result.
                Integer serviceId = this.card.getServiceId();
                this.handler.invoke(serviceId);
                break;
            }
            default: {
                Integer serviceId2 = this.card.getServiceId();
                this.handler.invoke(serviceId2);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
