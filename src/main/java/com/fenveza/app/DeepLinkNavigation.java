/*
 * Navigates to a chat, booking or master-profile screen for one id, with the screen chosen by
 * kind.
 */
package com.fenveza.app;

import android.net.Uri;

public final class DeepLinkNavigation implements functions.Action {
    public final int kind;
    public final String id;
    public final navigation.NavController navigator;

    public DeepLinkNavigation(navigation.NavController navigator, String id, int kind) {
        this.kind = kind;
        this.navigator = navigator;
        this.id = id;
    }

    /**
     * Defaults to kind 0, the chat route.
     */
    public DeepLinkNavigation(String id, navigation.NavController navigator) {
        this.kind = 0;
        this.id = id;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    String id = this.id;
                    // A null id makes the chat case do nothing. Uri.encode keeps the id as one
                    // path segment, so the id "a/b" gives "chat/peer/a%2Fb".
                    if (id != null) {
                        String path = app.format.TextHelpers.concatTwoStrings("chat/peer/", Uri.encode(id));
                        NavActionLambda action = new NavActionLambda(6);
                        this.navigator.navigate(path, action);
                    }
                    return base.Unit.INSTANCE;
                }
            case 1:
                navigation.NavController.navigateTo("booking/".concat(this.id), this.navigator);
                break;
            // Any kind other than 0 or 1, negatives included, opens the master profile.
            default:
                navigation.NavController.navigateTo("master-profile/".concat(this.id), this.navigator);
                break;
        }
        return base.Unit.INSTANCE;
    }
}
