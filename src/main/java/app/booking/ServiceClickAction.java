package app.booking;

import com.fenveza.core.model.MasterServiceCard;
import lf.a_2;
import lf.l_2;
import qe.z0;

/**
 * Click callback that passes the card's service id to the handler. Both kinds do the same thing.
 */
public final class ServiceClickAction implements a_2 {
    public final int kind;
    public final l_2 handler;
    public final MasterServiceCard card;

    public ServiceClickAction(l_2 handler2, MasterServiceCard card2, int i) {
        this.kind = i;
        this.handler = handler2;
        this.card = card2;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0: {
                // The boxed Integer is forwarded without unboxing, so a null id reaches the
                // handler as null.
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
        return z0.a;
    }
}
