/*
 * Holds a TokenStore plus a static list of six recovery key names that every instance shares.
 */
package app.session;

import androidx.work.impl.y_2;

import app.security.tokens.TokenStore;

import java.util.List;

public final class RecoveryPrefs {

    public final TokenStore store;

    // Keys under which the recovery data is stored.
    public static final List recoveryKeys = y_2.g0(new String[]{"recovery_id", "recovery_secret", "recovery_expires_at",
            "recovery_admin_phone", "recovery_sms_text", "recovery_phone"});

    public RecoveryPrefs(TokenStore tokenStore) {
        this.store = tokenStore;
    }
}
