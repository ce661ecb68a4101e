/*
 * Carries the resume value and step of SettingsViewModel.refreshDeviceCount across a suspension,
 * re-entering that static method with itself.
 */
package app.profile;

// Continuation of SettingsViewModel.refreshDeviceCount.
public final class ProfileContinuation extends ye.c_2 {
    public int label;
    public Object result;
    public final SettingsViewModel owner;
    public ProfileContinuation(SettingsViewModel viewModel, ye.c_2 continuation) {
        super(continuation);
        this.owner = viewModel;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flagging the sign bit makes refreshDeviceCount treat this call as a resume.
        label |= Integer.MIN_VALUE;
        return SettingsViewModel.refreshDeviceCount(owner, this);
    }
}
