/*
 * Runs a one-shot coroutine body that reads a Compose State once and calls a callback when a flag
 * in that state is set. The $$default selector chooses which UI state type the value is cast to
 * and which flag is checked: getArchiveDone for selector 5 and getLoggedOut for every other
 * selector. create copies the callback, the state and the selector into a fresh instance bound to
 * a new continuation. invoke builds an instance that way and runs invokeSuspend with Unit. The
 * body never suspends, so it returns Unit after at most one call to the callback.
 */
package app.support.ui;

import app.catalog.FavoritesUiState;
import app.chat.ChatPeerProfileUiState;
import app.chat.ChatThreadUiState;
import app.chat.ChatThreadsUiState;
import app.clientcard.MasterClientsUiState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StateCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ int $$default;
    public final /* synthetic */ State $state;
    /**
     * Holds the Function0 passed in as action, which is run when the checked flag is true.
     */
    public final /* synthetic */ Function0 $timeoutMessage;

    /**
     * The 2 given to super is the arity, matching Function2.
     */
    public StateCollector(Function0 action, State mutableState, Continuation continuation, int i) {
        super(2, continuation);
        this.$$default = i;
        this.$timeoutMessage = action;
        this.$state = mutableState;
    }

    @Override // ye.j
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.$$default) {
            case 0:
                return new StateCollector(this.$timeoutMessage, this.$state, continuation, 0);
            case 1:
                return new StateCollector(this.$timeoutMessage, this.$state, continuation, 1);
            case 2:
                return new StateCollector(this.$timeoutMessage, this.$state, continuation, 2);
            case 3:
                return new StateCollector(this.$timeoutMessage, this.$state, continuation, 3);
            case 4:
                return new StateCollector(this.$timeoutMessage, this.$state, continuation, 4);
            case 5:
                return new StateCollector(this.$timeoutMessage, this.$state, continuation, 5);
            case 6:
                return new StateCollector(this.$timeoutMessage, this.$state, continuation, 6);
            default:
                return new StateCollector(this.$timeoutMessage, this.$state, continuation, 7);
        }
    }

    @Override // lf.p_2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$$default;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                return ((StateCollector) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((StateCollector) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((StateCollector) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((StateCollector) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((StateCollector) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((StateCollector) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((StateCollector) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((StateCollector) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // ye.j
    public final Object invokeSuspend(Object $result) {
        int i = this.$$default;
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Unit unit = Unit.INSTANCE;
        Function0 action = this.$timeoutMessage;
        State mutableState = this.$state;
        switch (i) {
            case 0:
                // throwOnFailure rethrows if $result carries a failure, so the state is not read
                // after a failed resumption.
                kotlin.ResultKt.throwOnFailure($result);
                // The cast must match the State's value type for this selector; a mismatch throws
                // ClassCastException before the flag is read.
                if (((SupportUiState) mutableState.getValue()).getLoggedOut()) {
                    action.invoke();
                }
                return unit;
            case 1:
                kotlin.ResultKt.throwOnFailure($result);
                if (((SupportTicketUiState) mutableState.getValue()).getLoggedOut()) {
                    action.invoke();
                }
                return unit;
            case 2:
                kotlin.ResultKt.throwOnFailure($result);
                if (((FavoritesUiState) mutableState.getValue()).getLoggedOut()) {
                    action.invoke();
                }
                return unit;
            case 3:
                kotlin.ResultKt.throwOnFailure($result);
                if (((ChatPeerProfileUiState) mutableState.getValue()).getLoggedOut()) {
                    action.invoke();
                }
                return unit;
            case 4:
                kotlin.ResultKt.throwOnFailure($result);
                if (((ChatThreadUiState) mutableState.getValue()).getLoggedOut()) {
                    action.invoke();
                }
                return unit;
            case 5:
                kotlin.ResultKt.throwOnFailure($result);
                // Selector 5 reads the same ChatThreadUiState type as selector 4 but checks
                // getArchiveDone instead of getLoggedOut.
                if (((ChatThreadUiState) mutableState.getValue()).getArchiveDone()) {
                    action.invoke();
                }
                return unit;
            case 6:
                kotlin.ResultKt.throwOnFailure($result);
                if (((ChatThreadsUiState) mutableState.getValue()).getLoggedOut()) {
                    action.invoke();
                }
                return unit;
            // Selector 7 and any value not matched above land here.
            default:
                kotlin.ResultKt.throwOnFailure($result);
                if (((MasterClientsUiState) mutableState.getValue()).getLoggedOut()) {
                    action.invoke();
                }
                return unit;
        }
    }
}
