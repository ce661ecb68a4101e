/*
 * Renders either the clients page or the archived clients page from one stored UI state and set of
 * actions. Both branches pass the same state, actions and composer and differ only in which screen
 * function they call.
 */
package app.booking;

import i1.b_2;
import i1.v_2;
import lf.p_2;
import qe.z0;

public final class BoardSwitchEffect implements p_2 {
    public final int kind;
    public final MasterManualBookingUiState uiState;
    public final MasterManualBookingActions actions;
    public final int changedBase;

    public BoardSwitchEffect(MasterManualBookingUiState masterManualBookingUiState, MasterManualBookingActions masterManualBookingActions, int $changed, int condition) {
        this.kind = condition;
        this.uiState = masterManualBookingUiState;
        this.actions = masterManualBookingActions;
        this.changedBase = $changed;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        // Only kind 0 selects ClientsPage; any other value, not just 1, selects
        // ArchivedClientsPage.
        switch (this.kind) {
            case 0: {
                v_2 $composer2 = (v_2) $composer;
                ((Integer) $changed).intValue();
                // changedBase gets its lowest bit set before b_2.q, so for example 4 becomes 5.
                ClientScreens.ClientsPage(this.uiState, this.actions, $composer2, b_2.q(this.changedBase | 1));
                break;
            }
            default: {
                v_2 $composer3 = (v_2) $composer;
                ((Integer) $changed).intValue();
                ClientScreens.ArchivedClientsPage(this.uiState, this.actions, $composer3, b_2.q(this.changedBase | 1));
                break;
            }
        }
        return z0.a;
    }
}
