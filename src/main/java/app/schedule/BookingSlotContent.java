/*
 * Holds up to five captured values and, on invoke, passes them with the composer to one of four UI
 * functions chosen by mode: ListDialog, ProposalsList, SlotItem or BookingDetailContent. The
 * fields are typed Object because each constructor stores different kinds of value in them, so
 * what a field holds depends on mode. For example, slots is a List in modes 0 and 1, a BookingSlot
 * in mode 2 and an ErrorInfo in mode 3. invoke casts the fields back, so mode must match the
 * constructor that built the instance.
 */
package app.schedule;

import app.booking.BookingContentKt;
import app.britera.state.ErrorInfo;
import app.work.ui.MasterProposalsUiState;
import app.work.ui.ProposalScreensKt;
import app.bookings.BookingsComposables;
import com.fenveza.core.model.BookingDetail;
import com.fenveza.core.model.BookingSlot;
import java.util.List;

public final class BookingSlotContent implements lf.p_2 {
    public final Object bookingDetail;
    public final boolean enabled;
    public final Object slots;
    public final qe.q_2 onSlotSelected;
    public final Object onConfirm;
    public final int mode;

    /**
     * Fixes mode 3, with slots holding the ErrorInfo and onSlotSelected and onConfirm holding
     * plain actions; the trailing int is not kept.
     */
    public BookingSlotContent(BookingDetail bookingDetail, boolean z, ErrorInfo errorInfo, lf.a_2 action, lf.a_2 action2, int i) {
        this.mode = 3;
        this.bookingDetail = bookingDetail;
        this.enabled = z;
        this.slots = errorInfo;
        this.onSlotSelected = action;
        this.onConfirm = action2;
    }

    /**
     * Fixes mode 2 with the fields crossed over: slots gets the BookingSlot, bookingDetail the
     * String and onConfirm the modifier.
     */
    public BookingSlotContent(BookingSlot bookingSlot, String str, boolean z, lf.a_2 action, w1.s_2 modifier, int i) {
        this.mode = 2;
        this.slots = bookingSlot;
        this.bookingDetail = str;
        this.enabled = z;
        this.onSlotSelected = action;
        this.onConfirm = modifier;
    }

    /**
     * i2 chooses mode 0 or 1. For mode 0, obj must be a String and both callbacks lf.a_2 actions.
     * For mode 1, obj must be a MasterProposalsUiState and both callbacks lf.l_2 functions.
     * Otherwise invoke's casts fail.
     */
    public BookingSlotContent(Object obj, List list, boolean z, qe.q_2 function1, qe.q_2 function12, int i, int i2) {
        this.mode = i2;
        this.bookingDetail = obj;
        this.slots = list;
        this.enabled = z;
        this.onSlotSelected = function1;
        this.onConfirm = function12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((Number) obj2).intValue();
                // obj2 is read only for its cast. The last argument is built from 7 here, 3081 in
                // mode 1 and 1 in the other two branches.
                MasterScheduleDialogs.ListDialog((String) this.bookingDetail, (List) this.slots, this.enabled, (lf.a_2) this.onSlotSelected, (lf.a_2) this.onConfirm, (i1.v_2) obj, i1.b_2.q(7));
                return qe.z0.a;
            case 1:
                ((Number) obj2).intValue();
                ProposalScreensKt.ProposalsList((MasterProposalsUiState) this.bookingDetail, (List) this.slots, this.enabled, (lf.l_2) this.onSlotSelected, (lf.l_2) this.onConfirm, (i1.v_2) obj, i1.b_2.q(3081));
                return qe.z0.a;
            case 2:
                ((Number) obj2).intValue();
                BookingContentKt.SlotItem((BookingSlot) this.slots, (String) this.bookingDetail, this.enabled, (lf.a_2) this.onSlotSelected, (w1.s_2) this.onConfirm, (i1.v_2) obj, i1.b_2.q(1));
                return qe.z0.a;
            default:
                ((Number) obj2).intValue();
                BookingsComposables.BookingDetailContent((BookingDetail) this.bookingDetail, this.enabled, (ErrorInfo) this.slots, (lf.a_2) this.onSlotSelected, (lf.a_2) this.onConfirm, (i1.v_2) obj, i1.b_2.q(1));
                return qe.z0.a;
        }
    }
}
