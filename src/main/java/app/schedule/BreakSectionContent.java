/*
 * Builds the time-off section in the same way as the breaks section. Mode 0 checks
 * MasterTimeOffUiState for loading first, then for a non-null error, and otherwise draws
 * TimeOffList with the TimeOffActions. Mode 1 draws TimeOffList directly.
 */
package app.schedule;

import app.britera.state.ErrorInfo;

public final class BreakSectionContent implements lf.p_2 {
    public final MasterTimeOffUiState state;
    public final TimeOffActions loadingHolder;
    public final int mode;

    /**
     * The constructor used decides the mode: two arguments give mode 0, and three give mode 1 with
     * the int unused.
     */
    public BreakSectionContent(MasterTimeOffUiState masterTimeOffUiState, TimeOffActions timeOffActions) {
        this.mode = 0;
        this.state = masterTimeOffUiState;
        this.loadingHolder = timeOffActions;
    }

    public BreakSectionContent(MasterTimeOffUiState masterTimeOffUiState, TimeOffActions timeOffActions, int i) {
        this.mode = 1;
        this.state = masterTimeOffUiState;
        this.loadingHolder = timeOffActions;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                i1.v_2 composer = (i1.v_2) obj;
                int changed = ((Integer) obj2).intValue();
                // When composer.C rejects the changed flags, nothing is drawn and composer.w is
                // called.
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    boolean z = this.state.isLoading;
                    ErrorInfo errorInfo = this.state.error;
                    // Loading is tested before the error, so a state with both set shows only the
                    // loading view.
                    if (z) {
                        composer.L(-785639891);
                        UiComponentsKt.LoadingState("\u0417\u0430\u0433\u0440\u0443\u0436\u0430\u0435\u043c \u0432\u044b\u0445\u043e\u0434\u043d\u044b\u0435\u2026", composer, 6);
                        composer.D();
                    } else if (errorInfo != null) {
                        composer.L(-785636508);
                        // The retry callback comes from loadingHolder.onRetry, and the message
                        // comes from errorMessage given the error and a fixed text.
                        UiComponentsKt.ErrorState(BookingFormatKt.errorMessage(errorInfo, "Не удалось загрузить выходные."), this.loadingHolder.onRetry, composer, 0);
                        composer.D();
                    } else {
                        composer.L(-785629708);
                        BreakComposables.TimeOffList(this.state, this.loadingHolder, composer, 0);
                        composer.D();
                    }
                } else {
                    composer.w();
                }
                return qe.z0.a;
            default:
                ((Number) obj2).intValue();
                BreakComposables.TimeOffList(this.state, this.loadingHolder, (i1.v_2) obj, i1.b_2.q(1));
                return qe.z0.a;
        }
    }
}
