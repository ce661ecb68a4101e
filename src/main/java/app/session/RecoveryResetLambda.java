package app.session;

import app.catalog.CatalogUiState;

import i1.i2_2;

import app.http.n0_2;

import qe.z0;

import uf.c0_2;

// Kind 0 stores or clears the active account; kind 1 runs the action once if auto-detection was not attempted yet.
public final class RecoveryResetLambda extends ye.j implements lf.p_2 {
    public Object label;
    public final int kind;
    public final boolean additionalContact;
    public final Object value;

    /**
     * Kind 0: value is the account id to store, or null, and the flag is the master status written
     * with it.
     */
    public RecoveryResetLambda(String str, boolean bl, we.d_2 continuation) {
        super(2, continuation);
        this.kind = 0;
        this.value = str;
        this.additionalContact = bl;
    }
    /**
     * Kind 1: label holds the action, value holds the UI state, and the flag decides whether the
     * action may run.
     */
    public RecoveryResetLambda(boolean bl, lf.a_2 action, i2_2 mutableState, we.d_2 continuation) {
        super(2, continuation);
        this.kind = 1;
        this.additionalContact = bl;
        this.label = action;
        this.value = mutableState;
    }
    @Override
    public final we.d_2 create(Object obj, we.d_2 continuation) {
        switch (kind) {
            case 0: {
                // The editor argument goes into label; kind 0 keeps nothing else there.
                RecoveryResetLambda recoveryResetLambda = new RecoveryResetLambda((String) this.value, additionalContact, continuation);
                recoveryResetLambda.label = obj;
                return recoveryResetLambda;
            }
            default: {
                lf.a_2 action = (lf.a_2) label;
                i2_2 mutableState = (i2_2) this.value;
                // Kind 1 ignores the scope argument, so the action stays in label across copies.
                return new RecoveryResetLambda(additionalContact, action, mutableState, continuation);
            }
        }
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                RecoveryResetLambda recoveryResetLambda = (RecoveryResetLambda) create((c5.a_2) obj, (we.d_2) obj2);
                z0 unit = z0.a;
                recoveryResetLambda.invokeSuspend(unit);
                return unit;
            }
            default: {
                // The first argument is a coroutine scope here, not an editor as in kind 0.
                RecoveryResetLambda resetLambda = (RecoveryResetLambda) create((c0_2) obj, (we.d_2) obj2);
                z0 unit2 = z0.a;
                resetLambda.invokeSuspend(unit2);
                return unit2;
            }
        }
    }
    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0: {
                c5.a_2 cacheEditor = (c5.a_2) label;
                xe.a_2 suspended = xe.a_2.COROUTINE_SUSPENDED;
                n0_2.M(result);
                String str = (String) this.value;
                // A null id clears account, mode and master status together, so no mode or status
                // outlives its account.
                if (str == null) {
                    cacheEditor.d(AppPreferences.activeAccountIdKey);
                    cacheEditor.d(AppPreferences.appModeKey);
                    cacheEditor.d(AppPreferences.masterStatusKey);
                } else {
                    // Setting an account writes id and master status but leaves the stored app
                    // mode as it is.
                    cacheEditor.e(AppPreferences.activeAccountIdKey, str);
                    cacheEditor.e(AppPreferences.masterStatusKey, additionalContact);
                }
                return z0.a;
            }
            default: {
                xe.a_2 suspended = xe.a_2.COROUTINE_SUSPENDED;
                n0_2.M(result);
                // Both must hold: the flag is set and the state shows no auto-detect attempt. Once
                // an attempt is recorded, later runs do nothing.
                if (additionalContact && !((CatalogUiState) ((i2_2) this.value).getValue()).autoDetectAttempted) {
                    ((lf.a_2) label).a();
                }
                return z0.a;
            }
        }
    }
}
