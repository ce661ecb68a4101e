/*
 * Zero-argument callback that passes a saved profile to SavedProfilesActions. Kind 0 switches to
 * the profile; any other kind requests its removal.
 */
package app.profile;

import com.fenveza.core.model.SavedProfile;

public final class SavedProfileAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int kind;
    public final SavedProfilesActions actions;
    public final SavedProfile savedProfile;
    public SavedProfileAction(SavedProfilesActions actions, SavedProfile savedProfile, int i) {
        this.kind = i;
        this.actions = actions;
        this.savedProfile = savedProfile;
    }
    @Override
    public final kotlin.Unit invoke() {
        switch (kind) {
            case 0: {
                // The whole SavedProfile captured at construction is passed, not just an id.
                actions.getOnSwitch().invoke(savedProfile);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                actions.getOnRequestRemove().invoke(savedProfile);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
