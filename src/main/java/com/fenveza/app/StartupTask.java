/*
 * Starts a StartScreenNavigator through uf.f0_2.o on the stored coroutine scope when run. Kind 0
 * gives the navigator 0 as its last argument, and any other kind gives 1.
 */
package com.fenveza.app;

public final class StartupTask implements lf.a_2 {
    public final int kind;
    public final uf.c0_2 scope;
    public final n0_2 sessionStore;
    public final r5.f0_2 navController;

    public StartupTask(uf.c0_2 coroutineScope, n0_2 sessionStore, r5.f0_2 navController, int kind) {
        this.kind = kind;
        this.scope = coroutineScope;
        this.sessionStore = sessionStore;
        this.navController = navController;
    }

    @Override // lf.a_2
    public final Object a() {
        switch (this.kind) {
            case 0:
                // Both branches pass uf.f0_2.o the same null, null and 3 arguments and differ only
                // in the navigator's last argument.
                uf.f0_2.o(this.scope, null, null, new StartScreenNavigator(this.sessionStore, this.navController, 0), 3);
                break;
            default:
                uf.f0_2.o(this.scope, null, null, new StartScreenNavigator(this.sessionStore, this.navController, 1), 3);
                break;
        }
        return qe.z0.a;
    }
}
