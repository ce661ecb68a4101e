/*
 * Two-argument suspend block whose fields are reused per kind: kind 0 edits the MutablePreferences
 * it receives, and kind 1 checks a CatalogUiState held in a MutableState. invoke builds a fresh
 * copy through create and runs its invokeSuspend at once. Neither body calls a suspending
 * function, so invoke returns Unit after the work is done.
 */
package app.session;

import app.catalog.CatalogUiState;

import androidx.compose.runtime.MutableState;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

// Kind 0 stores or clears the active account; kind 1 runs the action once if auto-detection was not attempted yet.
public final class RecoveryResetLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * For kind 0 this holds the MutablePreferences receiver; for kind 1 it holds the action to
     * run.
     */
    public Object label;
    public final int kind;
    /**
     * For kind 0 this is the master status to store; for kind 1 it is the gate for the action.
     */
    public final boolean additionalContact;
    /**
     * This is the nullable account id for kind 0 and the MutableState of CatalogUiState for kind
     * 1.
     */
    public final Object value;

    public RecoveryResetLambda(String str, boolean bl, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.kind = 0;
        this.value = str;
        this.additionalContact = bl;
    }
    public RecoveryResetLambda(boolean bl, kotlin.jvm.functions.Function0 action, MutableState mutableState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.kind = 1;
        this.additionalContact = bl;
        this.label = action;
        this.value = mutableState;
    }
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (kind) {
            case 0: {
                RecoveryResetLambda recoveryResetLambda = new RecoveryResetLambda((String) this.value, additionalContact, continuation);
                // The receiver is kept in label so invokeSuspend can edit it. The kind 1 copy
                // below drops its CoroutineScope and copies the flag, action and state instead.
                recoveryResetLambda.label = obj;
                return recoveryResetLambda;
            }
            default: {
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) label;
                MutableState mutableState = (MutableState) this.value;
                return new RecoveryResetLambda(additionalContact, action, mutableState, continuation);
            }
        }
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                RecoveryResetLambda recoveryResetLambda = (RecoveryResetLambda) create((MutablePreferences) obj, (kotlin.coroutines.Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                recoveryResetLambda.invokeSuspend(unit);
                return unit;
            }
            default: {
                RecoveryResetLambda resetLambda = (RecoveryResetLambda) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                resetLambda.invokeSuspend(unit2);
                return unit2;
            }
        }
    }
    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0: {
                MutablePreferences cacheEditor = (MutablePreferences) label;
                Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
                // A failed result is rethrown here, before any key is touched.
                kotlin.ResultKt.throwOnFailure(result);
                String str = (String) this.value;
                // A null id removes all three keys, whatever additionalContact is. For example, id
                // "acc-1" with true sets the active id to "acc-1" and the master status to true,
                // leaving the app mode as it was.
                if (str == null) {
                    cacheEditor.remove(AppPreferences.Companion.getActiveAccountIdKey());
                    cacheEditor.remove(AppPreferences.Companion.getAppModeKey());
                    cacheEditor.remove(AppPreferences.Companion.getMasterStatusKey());
                } else {
                    cacheEditor.set(AppPreferences.Companion.getActiveAccountIdKey(), str);
                    cacheEditor.set(AppPreferences.Companion.getMasterStatusKey(), additionalContact);
                }
                return Unit.INSTANCE;
            }
            default: {
                Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
                kotlin.ResultKt.throwOnFailure(result);
                // The state is read at run time, so if auto-detection is already marked as
                // attempted, or the flag is false, the action is skipped.
                if (additionalContact && !((CatalogUiState) ((MutableState) this.value).getValue()).getAutoDetectAttempted()) {
                    ((kotlin.jvm.functions.Function0) label).invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
