/*
 * Renders the breaks area from a MasterBreaksUiState and its BreaksActions. In mode 0 it picks one
 * of three views in order: loading shows a loading indicator, a non-null error shows an error view
 * with a retry callback, and otherwise the list itself is drawn. Loading wins even when an error
 * is also set. Mode 1 draws the list directly without checking the state.
 */
package app.schedule;

import app.britera.state.ErrorInfo;

public final class BreakListContent2 implements lf.p_2 {
    public final MasterBreaksUiState breakState;
    public final BreaksActions breakListState;
    public final int mode;

    /**
     * The two-argument form builds the state-checking mode 0; the three-argument form builds mode
     * 1 and ignores its int.
     */
    public BreakListContent2(MasterBreaksUiState masterBreaksUiState, BreaksActions breaksActions) {
        this.mode = 0;
        this.breakState = masterBreaksUiState;
        this.breakListState = breaksActions;
    }

    public BreakListContent2(MasterBreaksUiState masterBreaksUiState, BreaksActions breaksActions, int i) {
        this.mode = 1;
        this.breakState = masterBreaksUiState;
        this.breakListState = breaksActions;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                i1.v_2 composer = (i1.v_2) obj;
                int changed = ((Integer) obj2).intValue();
                // When composer.C rejects the flags in changed, nothing is drawn and composer.w is
                // called instead.
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    MasterBreaksUiState masterBreaksUiState = this.breakState;
                    boolean z = masterBreaksUiState.isLoading;
                    ErrorInfo errorInfo = masterBreaksUiState.error;
                    if (z) {
                        // Each branch opens with composer.L using its own constant and closes with
                        // composer.D, so the calls stay balanced inside the branch.
                        composer.L(623617475);
                        UiComponentsKt.LoadingState("\u0417\u0430\u0433\u0440\u0443\u0436\u0430\u0435\u043c \u043f\u0435\u0440\u0435\u0440\u044b\u0432\u044b\u2026", composer, 6);
                        composer.D();
                    } else if (errorInfo != null) {
                        composer.L(623620858);
                        // errorMessage receives the error and a fixed text, and the actions'
                        // onRetry is handed to the error view.
                        UiComponentsKt.ErrorState(BookingFormatKt.errorMessage(errorInfo, "Не удалось загрузить перерывы."), this.breakListState.onRetry, composer, 0);
                        composer.D();
                    } else {
                        composer.L(623627657);
                        TimeOffComponents.BreaksList(this.breakState, this.breakListState, composer, 0);
                        composer.D();
                    }
                } else {
                    composer.w();
                }
                return qe.z0.a;
            default:
                ((Number) obj2).intValue();
                TimeOffComponents.BreaksList(this.breakState, this.breakListState, (i1.v_2) obj, i1.b_2.q(1));
                return qe.z0.a;
        }
    }
}
