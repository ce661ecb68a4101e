/*
 * Turns one integer route code into a single navigation step on a NavController. The step is a
 * back-stack pop, a plain route, or a route opened with an extra options argument. The code is
 * fixed at construction, so each instance always performs the same step.
 */
package com.fenveza.app;

public final class NavigationAction implements functions.Action {
    public final int route;
    public final navigation.NavController navigator;

    public NavigationAction(navigation.NavController navigator, int route) {
        this.route = route;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        // Codes 0, 1, 3, 13 through 17, 20 and 21 all pop the back stack.
        switch (this.route) {
            case 0:
                this.navigator.popBackStack();
                break;
            case 1:
                this.navigator.popBackStack();
                break;
            case 2:
                {
                    // Codes 2, 19 and 22 all open catalog but pass different NavActionLambda
                    // arguments, so their navigation options can differ even though the route is
                    // the same.
                    NavActionLambda action = new NavActionLambda(15);
                    this.navigator.navigate("catalog", action);
                    break;
                }
            case 3:
                this.navigator.popBackStack();
                break;
            case 4:
                // The navigateTo cases pass only a route string, with no options argument.
                navigation.NavController.navigateTo("notifications/settings", this.navigator);
                break;
            case 5:
                navigation.NavController.navigateTo("chat", this.navigator);
                break;
            case 6:
                navigation.NavController.navigateTo("profile/devices", this.navigator);
                break;
            case 7:
                // The about route can be reached from both code 7 and code 24.
                navigation.NavController.navigateTo("about", this.navigator);
                break;
            case 8:
                navigation.NavController.navigateTo("profile/delete-account", this.navigator);
                break;
            case 9:
                navigation.NavController.navigateTo("favorites", this.navigator);
                break;
            case 10:
                navigation.NavController.navigateTo("profile/card-matches", this.navigator);
                break;
            case 11:
                navigation.NavController.navigateTo("profile/profiles", this.navigator);
                break;
            case 12:
                navigation.NavController.navigateTo("profile/become-master", this.navigator);
                break;
            case 13:
                this.navigator.popBackStack();
                break;
            case 14:
                this.navigator.popBackStack();
                break;
            case 15:
                this.navigator.popBackStack();
                break;
            case 16:
                this.navigator.popBackStack();
                break;
            case 17:
                this.navigator.popBackStack();
                break;
            case 18:
                {
                    // Code 18 is the only case that passes a MappingFunction rather than a
                    // NavActionLambda, and it opens bookings.
                    app.ui.content.MappingFunction mapping = new app.ui.content.MappingFunction(26);
                    this.navigator.navigate("bookings", mapping);
                    break;
                }
            case 19:
                {
                    NavActionLambda action = new NavActionLambda(17);
                    this.navigator.navigate("catalog", action);
                    break;
                }
            case 20:
                this.navigator.popBackStack();
                break;
            case 21:
                this.navigator.popBackStack();
                break;
            case 22:
                {
                    NavActionLambda action = new NavActionLambda(18);
                    this.navigator.navigate("catalog", action);
                    break;
                }
            case 23:
                // Codes 23 and 26 to 28 lead to master screens. The remaining master route,
                // master/visibility, is reached only through default.
                navigation.NavController.navigateTo("master/services", this.navigator);
                break;
            case 24:
                navigation.NavController.navigateTo("about", this.navigator);
                break;
            case 25:
                navigation.NavController.navigateTo("support", this.navigator);
                break;
            case 26:
                navigation.NavController.navigateTo("master/portfolio", this.navigator);
                break;
            case 27:
                navigation.NavController.navigateTo("master/stats", this.navigator);
                break;
            case 28:
                navigation.NavController.navigateTo("master/reviews", this.navigator);
                break;
            // default covers 29, every larger code and every negative code, so an out-of-range
            // value such as -1 or 40 opens master/visibility instead of failing.
            default:
                navigation.NavController.navigateTo("master/visibility", this.navigator);
                break;
        }
        return base.Unit.INSTANCE;
    }
}
