/*
 * Implements a two-argument callable that covers eight UI calls: an action dialog, proposals
 * content, an auth field, a selectable chip, two notification settings rows, booking actions and
 * an action button. Each call receives target, flag, source and callback, cast to the types that
 * branch expects, plus the composer from the first argument. Because the fields are typed Object,
 * the mode set by the general constructor must match the kinds of value passed, or a cast fails
 * when invoke runs. obj2 is never read.
 */
package app.schedule;

import app.bookings.BookingsComposables;
import app.cyralor.SelectableItem;
import app.cyralor.StatsComposables;
import app.work.ui.MasterProposalsActions;
import app.work.ui.MasterProposalsUiState;
import app.work.ui.ProposalScreensKt;
import app.work.ui.StateActionAdapter;
import com.fenveza.core.model.BookingDetail;
import com.fenveza.core.model.NotificationPreferences;
import com.fenveza.feature.auth.AuthFormFields;
import notifications.NotificationCategory;
import notifications.NotificationCategoryOption;
import notifications.NotificationSettingsActions;
import notifications.NotificationSettingsKt;

public final class ScreenActionDispatcher implements lf.p_2 {
    public final Object target;
    public final Object source;
    public final Object callback;
    public final boolean flag;
    public final int mode;

    /**
     * Fixes mode 1: target is the proposals state, source the actions and callback a function. The
     * trailing int is dropped.
     */
    public ScreenActionDispatcher(MasterProposalsUiState masterProposalsUiState, MasterProposalsActions masterProposalsActions, boolean z, lf.l_2 function1, int i) {
        this.mode = 1;
        this.target = masterProposalsUiState;
        this.source = masterProposalsActions;
        this.flag = z;
        this.callback = function1;
    }

    /**
     * i2 sets the mode, so this form can reach any branch, and the caller must pass values that
     * match that branch's casts. i is ignored.
     */
    public ScreenActionDispatcher(Object obj, boolean z, Object obj2, Object obj3, int i, int i2) {
        this.mode = i2;
        this.target = obj;
        this.flag = z;
        this.source = obj2;
        this.callback = obj3;
    }

    /**
     * Fixes mode 2, with the adapter stored in callback and the action in source; the trailing int
     * is not kept.
     */
    public ScreenActionDispatcher(String str, StateActionAdapter stateActionAdapter, boolean z, lf.a_2 action, int i) {
        this.mode = 2;
        this.target = str;
        this.callback = stateActionAdapter;
        this.flag = z;
        this.source = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The last argument is built from 55 here, 3081 in mode 1, 7 in the default branch
                // and 1 in the other branches.
                MasterScheduleDialogs.ActionDialog((String) this.target, this.flag, (lf.a_2) this.source, (lf.a_2) this.callback, (i1.v_2) obj, i1.b_2.q(55));
                return qe.z0.a;
            case 1:
                ProposalScreensKt.ProposalsContent((MasterProposalsUiState) this.target, (MasterProposalsActions) this.source, this.flag, (lf.l_2) this.callback, (i1.v_2) obj, i1.b_2.q(3081));
                return qe.z0.a;
            case 2:
                AuthFormFields.AuthField((String) this.target, (StateActionAdapter) this.callback, this.flag, (lf.a_2) this.source, (i1.v_2) obj, i1.b_2.q(1));
                return qe.z0.a;
            case 3:
                // Mode 3 and the default branch expect callback to be a modifier, while modes 4
                // and 5 expect NotificationSettingsActions there.
                StatsComposables.SelectableChip((SelectableItem) this.target, this.flag, (lf.a_2) this.source, (w1.s_2) this.callback, (i1.v_2) obj, i1.b_2.q(1));
                return qe.z0.a;
            case 4:
                NotificationSettingsKt.CategoryOptionRow((NotificationCategoryOption) this.target, this.flag, (NotificationPreferences) this.source, (NotificationSettingsActions) this.callback, (i1.v_2) obj, i1.b_2.q(1));
                return qe.z0.a;
            case 5:
                NotificationSettingsKt.CategoryRow((NotificationCategory) this.target, this.flag, (NotificationPreferences) this.source, (NotificationSettingsActions) this.callback, (i1.v_2) obj, i1.b_2.q(1));
                return qe.z0.a;
            case 6:
                BookingsComposables.BookingActions((BookingDetail) this.target, this.flag, (lf.a_2) this.source, (lf.a_2) this.callback, (i1.v_2) obj, i1.b_2.q(1));
                return qe.z0.a;
            default:
                // Any mode outside 0 to 6 reaches this branch and draws an ActionButton.
                BookingsComposables.ActionButton((String) this.target, this.flag, (lf.a_2) this.source, (w1.s_2) this.callback, (i1.v_2) obj, i1.b_2.q(7));
                return qe.z0.a;
        }
    }
}
