/*
 * Starts a role refresh for the shell, with the role picked by roleKind. It passes along the UI
 * state, coroutine scope, view model and NavController it was built with, and each instance always
 * requests the same role.
 */
package com.fenveza.app;

import com.fenveza.core.model.AccountRole;

public final class RoleNavigationAction implements functions.Action {
    public final int roleKind;
    public final runtime.MutableState state;
    public final jobs.CoroutineScope scope;
    public final ClientShellViewModel viewModel;
    public final navigation.NavController navController;

    public RoleNavigationAction(runtime.MutableState state, jobs.CoroutineScope scope, ClientShellViewModel viewModel, navigation.NavController navController, int roleKind) {
        this.roleKind = roleKind;
        this.state = state;
        this.scope = scope;
        this.viewModel = viewModel;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        // Only roleKind 1 selects CLIENT. Kind 0 and every other value, such as 2 or -1, select
        // MASTER.
        switch (this.roleKind) {
            case 0:
                {
                    navigation.NavController navController = this.navController;
                    AccountRole role = AccountRole.MASTER;
                    // All three cases hand over the same four collaborators, and only the role
                    // argument differs.
                    ShellScreenKt.launchRoleRefresh(this.state, this.scope, this.viewModel, navController, role);
                    break;
                }
            case 1:
                {
                    navigation.NavController navController = this.navController;
                    AccountRole role = AccountRole.CLIENT;
                    ShellScreenKt.launchRoleRefresh(this.state, this.scope, this.viewModel, navController, role);
                    break;
                }
            default:
                {
                    navigation.NavController navController = this.navController;
                    AccountRole role = AccountRole.MASTER;
                    ShellScreenKt.launchRoleRefresh(this.state, this.scope, this.viewModel, navController, role);
                    break;
                }
        }
        return base.Unit.INSTANCE;
    }
}
