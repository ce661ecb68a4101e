/*
 * Composable lambda that draws one selectable row with selected and enabled flags and a click
 * action. The row type is chosen by kind: 0 is a service option, 1 a notification setting, 2 a
 * complaint reason, and anything else a client. The item is stored as Object and cast to the type
 * its kind expects, so a mismatched pair fails with ClassCastException only when invoked.
 */
package app.work.ui;

import app.chat.ChatScreensKt;
import app.clientcard.ClientCardScreens;
import com.fenveza.core.model.ComplaintReason;
import com.fenveza.core.model.MasterClient;
import functions.Action;
import functions.ComposeLambda;
import lang.Unit;
import notifications.NotificationSettingsKt;
import notifications.SettingsRowContent;
import runtime.Composer;
import runtime.Updater;

public final class ClientAction implements ComposeLambda {
    public final int kind;
    /**
     * Its runtime type must match kind.
     */
    public final Object item;
    public final boolean selected;
    public final boolean enabled;
    public final Action onClick;

    /**
     * The changed argument is not stored, since each branch supplies its own fixed flags.
     */
    public ClientAction(Object item, boolean selected, boolean enabled, Action onClick, int changed, int kind) {
        this.kind = kind;
        this.item = item;
        this.selected = selected;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                MasterServiceOption option = (MasterServiceOption) this.item;
                Composer composer = (Composer) composerArg;
                // The service option row passes 9 to updateChangedFlags, where the other rows pass
                // 1.
                int flags = Updater.updateChangedFlags(9);
                WorkScreenKt.SelectableItem(option, this.selected, this.enabled, this.onClick, composer, flags);
                break;
            }
            case 1: {
                SettingsRowContent row = (SettingsRowContent) this.item;
                Composer composer = (Composer) composerArg;
                int flags = Updater.updateChangedFlags(1);
                NotificationSettingsKt.SettingItemRow(row, this.selected, this.enabled, this.onClick, composer, flags);
                break;
            }
            case 2: {
                ComplaintReason reason = (ComplaintReason) this.item;
                Composer composer = (Composer) composerArg;
                int flags = Updater.updateChangedFlags(1);
                ChatScreensKt.ComplaintReasonOption(reason, this.selected, this.enabled, this.onClick, composer, flags);
                break;
            }
            default: {
                MasterClient client = (MasterClient) this.item;
                Composer composer = (Composer) composerArg;
                int flags = Updater.updateChangedFlags(1);
                ClientCardScreens.ClientRow(client, this.selected, this.enabled, this.onClick, composer, flags);
                break;
            }
        }
        // Returns Unit for every kind.
        return Unit.INSTANCE;
    }
}
