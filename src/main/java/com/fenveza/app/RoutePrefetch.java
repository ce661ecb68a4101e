/*
 * Turns a navigation controller and a kind number into a no-argument action. When run, the action
 * either goes to a fixed route string or calls the controller's d().
 */
package com.fenveza.app;

public final class RoutePrefetch implements lf.a_2 {
    public final int kind;
    public final r5.f0_2 navController;

    /**
     * kind is not range-checked; values outside 0 to 28 fall to the default branch, which calls
     * d().
     */
    public RoutePrefetch(r5.f0_2 navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override // lf.a_2
    public final Object a() {
        // Kinds 0, 1, 2, 3, 11, 15, 19, 26 and 27 use the static c with a route. Kinds 11 and 19
        // share "auth", and 15 and 27 share the time-off route. Kinds 7 and 17 call b with
        // "master/services" and differ only in the number given to NavArgumentBuilder. Every other
        // kind calls d().
        switch (this.kind) {
            case 0:
                // The static form takes the route first, then the controller.
                r5.f0_2.c("master/subscription", this.navController);
                break;
            case 1:
                r5.f0_2.c("chat", this.navController);
                break;
            case 2:
                r5.f0_2.c("profile/devices", this.navController);
                break;
            case 3:
                r5.f0_2.c("master/outbox", this.navController);
                break;
            case 4:
                this.navController.d();
                break;
            case 5:
                this.navController.d();
                break;
            case 6:
                this.navController.d();
                break;
            case 7:
                // Compare kind 17, which passes the same route with NavArgumentBuilder(4) instead
                // of 16.
                this.navController.b("master/services", new NavArgumentBuilder(16));
                break;
            case 8:
                this.navController.d();
                break;
            case 9:
                this.navController.d();
                break;
            case 10:
                this.navController.d();
                break;
            case 11:
                r5.f0_2.c("auth", this.navController);
                break;
            case 12:
                this.navController.d();
                break;
            case 13:
                this.navController.d();
                break;
            case 14:
                this.navController.d();
                break;
            case 15:
                r5.f0_2.c("master/schedule/time-off", this.navController);
                break;
            case 16:
                this.navController.d();
                break;
            case 17:
                this.navController.b("master/services", new NavArgumentBuilder(4));
                break;
            case 18:
                this.navController.d();
                break;
            case 19:
                r5.f0_2.c("auth", this.navController);
                break;
            case 20:
                this.navController.d();
                break;
            case 21:
                this.navController.d();
                break;
            case 22:
                this.navController.d();
                break;
            case 23:
                this.navController.d();
                break;
            case 24:
                this.navController.d();
                break;
            case 25:
                this.navController.d();
                break;
            case 26:
                r5.f0_2.c("master/schedule/breaks", this.navController);
                break;
            case 27:
                r5.f0_2.c("master/schedule/time-off", this.navController);
                break;
            case 28:
                this.navController.d();
                break;
            default:
                this.navController.d();
                break;
        }
        // Always returns qe.z0.a, whatever branch ran.
        return qe.z0.a;
    }
}
