/*
 * Writes incoming values into AppStateViewModel.uiState: switchId 0 stores a ThemeMode, and any
 * other switchId stores an int. Each update copies the current MasterAccountUiState with one
 * positional argument replaced and loops until uiState.c returns true.
 */
package app.ui.content;

import com.fenveza.core.model.ThemeMode;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SettingsStateUpdater implements xf.k_2 {
    public final int switchId;
    public final AppStateViewModel viewModel;

    public SettingsStateUpdater(AppStateViewModel viewModel, int switchId) {
        this.switchId = switchId;
        this.viewModel = viewModel;
    }

    @Override
    public final Object h(Object value, Continuation continuation) {
        switch (switchId) {
            case 0:
                {
                    // The value must be a ThemeMode; it goes in as the eighteenth copy argument.
                    ThemeMode themeMode = (ThemeMode) value;
                    xf.z0 uiState = viewModel.uiState;
                    Object current;
                    MasterAccountUiState state;
                    do {
                        current = uiState.getValue();
                        state = (MasterAccountUiState) current;
                    } while (!uiState.c(current,
                            MasterAccountUiState.copy(state, false, null, null, null, null, false, false, null, null, null,
                            false, null, null, 0, null, null, null, themeMode, false, null, false, null, 8126463)));
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The value must be a Number; its int value goes in as the fourteenth copy
                    // argument, and the trailing int differs from the other branch, so keep each
                    // one paired with its slot.
                    int intValue = ((Number) value).intValue();
                    xf.z0 uiState = viewModel.uiState;
                    Object current;
                    while (!uiState.c(current = uiState.getValue(),
                            MasterAccountUiState.copy((MasterAccountUiState) current, false, null, null, null, null, false,
                            false, null, null, null, false, null, null, intValue, null, null, null, null, false, null,
                            false, null, 8380415))) {}
                    return Unit.INSTANCE;
                }
        }
    }
}
