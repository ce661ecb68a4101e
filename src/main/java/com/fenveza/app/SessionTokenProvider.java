/*
 * Returns a token read fresh from the TokenStore on each call. Kind 0 gives access_token, and any
 * other kind gives admin_session_token.
 */
package com.fenveza.app;

public final class SessionTokenProvider implements kotlin.jvm.functions.Function0<String> {
    public final int kind;
    public final app.security.tokens.TokenStore tokenStore;

    public SessionTokenProvider(app.security.tokens.TokenStore tokenStore, int kind) {
        this.kind = kind;
        this.tokenStore = tokenStore;
    }

    @Override
    public final String invoke() {
        switch (this.kind) {
            case 0:
                return this.tokenStore.get("access_token");
            default:
                return this.tokenStore.get("admin_session_token");
        }
    }
}
