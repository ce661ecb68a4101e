package app.support.ui;

import app.catalog.FavoritesUiState;
import app.chat.ChatPeerProfileUiState;
import app.chat.ChatThreadUiState;
import app.chat.ChatThreadsUiState;
import app.clientcard.MasterClientsUiState;
import i1.i2_2;
import i1.s4;
import lf.a_2;
import lf.p_2;
import app.http.n0_2;
import qe.z0;
import uf.c0_2;
import we.d_2;

/**
 * One-shot coroutine body. $$default decides which UI state type $state must hold and which flag
 * triggers $timeoutMessage. If selector and state don't match, the cast in invokeSuspend throws
 * ClassCastException.
 */
public final class StateCollector extends ye.j implements p_2 {
    public final /* synthetic */ int $$default;
    public final /* synthetic */ i2_2 $state;
    public final /* synthetic */ a_2 $timeoutMessage;

    public StateCollector(a_2 action, i2_2 mutableState, d_2 continuation, int i) {
        super(2, continuation);
        this.$$default = i;
        this.$timeoutMessage = action;
        this.$state = mutableState;
    }

    @Override // ye.j
    public final d_2 create(Object obj, d_2 continuation) {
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
        c0_2 coroutineScope = (c0_2) obj;
        d_2 continuation = (d_2) obj2;
        switch (i) {
            case 0:
                return ((StateCollector) create(coroutineScope, continuation)).invokeSuspend(z0.a);
            case 1:
                return ((StateCollector) create(coroutineScope, continuation)).invokeSuspend(z0.a);
            case 2:
                return ((StateCollector) create(coroutineScope, continuation)).invokeSuspend(z0.a);
            case 3:
                return ((StateCollector) create(coroutineScope, continuation)).invokeSuspend(z0.a);
            case 4:
                return ((StateCollector) create(coroutineScope, continuation)).invokeSuspend(z0.a);
            case 5:
                return ((StateCollector) create(coroutineScope, continuation)).invokeSuspend(z0.a);
            case 6:
                return ((StateCollector) create(coroutineScope, continuation)).invokeSuspend(z0.a);
            default:
                return ((StateCollector) create(coroutineScope, continuation)).invokeSuspend(z0.a);
        }
    }

    @Override // ye.j
    public final Object invokeSuspend(Object $result) {
        int i = this.$$default;
        // The body never suspends: every branch finishes and returns unit.
        xe.a_2 coroutineSingletons = xe.a_2.COROUTINE_SUSPENDED;
        z0 unit = z0.a;
        a_2 action = this.$timeoutMessage;
        s4 mutableState = this.$state;
        switch (i) {
            case 0:
                // $result goes through n0_2.M before any state is read.
                n0_2.M($result);
                if (((SupportUiState) mutableState.getValue()).loggedOut) {
                    action.a();
                }
                return unit;
            case 1:
                n0_2.M($result);
                if (((SupportTicketUiState) mutableState.getValue()).loggedOut) {
                    action.a();
                }
                return unit;
            case 2:
                n0_2.M($result);
                if (((FavoritesUiState) mutableState.getValue()).loggedOut) {
                    action.a();
                }
                return unit;
            case 3:
                n0_2.M($result);
                if (((ChatPeerProfileUiState) mutableState.getValue()).loggedOut) {
                    action.a();
                }
                return unit;
            case 4:
                n0_2.M($result);
                if (((ChatThreadUiState) mutableState.getValue()).loggedOut) {
                    action.a();
                }
                return unit;
            case 5:
                n0_2.M($result);
                // Selector 5 reads the same ChatThreadUiState type as selector 4, but it tests
                // archiveDone instead of loggedOut.
                if (((ChatThreadUiState) mutableState.getValue()).archiveDone) {
                    action.a();
                }
                return unit;
            case 6:
                n0_2.M($result);
                if (((ChatThreadsUiState) mutableState.getValue()).loggedOut) {
                    action.a();
                }
                return unit;
            // Selector 7 and anything above it read MasterClientsUiState.
            default:
                n0_2.M($result);
                if (((MasterClientsUiState) mutableState.getValue()).loggedOut) {
                    action.a();
                }
                return unit;
        }
    }
}
