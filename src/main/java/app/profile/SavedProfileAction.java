package app.profile;

import com.fenveza.core.model.SavedProfile;

public final class SavedProfileAction implements lf.a_2 {
    public final int kind;
    public final SavedProfilesActions actions;
    public final SavedProfile savedProfile;
    public SavedProfileAction(SavedProfilesActions actions, SavedProfile savedProfile, int i) {
        this.kind = i;
        this.actions = actions;
        this.savedProfile = savedProfile;
    }
    @Override
    public final Object a() {
        // Kind 0 switches to the profile. Any other kind asks to remove it, so an unexpected kind
        // never switches.
        switch (kind) {
            case 0: {
                actions.onSwitch.invoke(savedProfile);
                return qe.z0.a;
            }
            default: {
                actions.onRequestRemove.invoke(savedProfile);
                return qe.z0.a;
            }
        }
    }
}
