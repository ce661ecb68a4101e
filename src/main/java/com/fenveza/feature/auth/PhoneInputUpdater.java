/*
 * Writes a phone string into the login state held in LoginViewModel's mutableState, as a coroutine
 * body that never suspends. Kind 0 prefills the phone with PhoneFormat.normalize of a non-blank
 * input, but only while the state is in PHONE mode with a blank phone. Kind 1 copies any non-null
 * input into a different state field with no further checks. Both update the flow through a
 * compareAndSet retry loop, so a concurrent writer's change is re-read rather than overwritten.
 */
package com.fenveza.feature.auth;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import phone.PhoneFormat;

public final class PhoneInputUpdater extends SuspendLambda implements Function2 {

    public final int kind;
    public final String phone;
    public final LoginViewModel store;

    public PhoneInputUpdater(int kind, LoginViewModel store, String phone, Continuation completion) {
        super(2, completion);
        this.kind = kind;
        this.phone = phone;
        this.store = store;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.kind) {

            case 0: {

                return new PhoneInputUpdater(0, this.store, this.phone, completion);
            }
            default: {

                return new PhoneInputUpdater(1, this.store, this.phone, completion);
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation completion = (Continuation) p2;
        switch (kind) {

            case 0: {

                // create ignores the scope and clones kind, store and phone, so each invocation
                // runs on a fresh instance; the result of invokeSuspend is dropped because both
                // bodies return Unit without suspending.
                PhoneInputUpdater updater = (PhoneInputUpdater) create(scope, completion);
                Unit unit = Unit.INSTANCE;
                updater.invokeSuspend(unit);
                return unit;
            }
            default: {

                PhoneInputUpdater updater = (PhoneInputUpdater) create(scope, completion);
                Unit unit = Unit.INSTANCE;
                updater.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        LoginViewModel store = this.store;
        switch (kind) {
            case 0: {

                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                String phone = this.phone;
                // A null or whitespace-only input leaves the state untouched.
                if (phone != null && !StringsKt.isBlank(phone)) {
                    MutableStateFlow stateFlow = store.mutableState;
                    Object previous;
                    AuthUiState state;
                    do {
                        Object value;
                        // The state is re-read on each pass; when the guard below fails, state
                        // stays the same object, and compareAndSet(previous, previous) succeeds
                        // without changing the flow.
                        previous = value = stateFlow.getValue();
                        state = (AuthUiState) value;
                        // prefill the phone only while the phone step is shown and still empty
                        if (state.mode == AuthMode.PHONE && StringsKt.isBlank(state.phone)) {
                            state = AuthUiState.copy$default(state, null, PhoneFormat.normalize(phone), null, null, false, 0,
                                    null, false, null, null, null, null, null, null, null, 0, null, 0, false, null, 2097149);
                        }
                    } while (!stateFlow.compareAndSet(previous, state));
                }

                return unit;
            }
            default: {

                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                String phone = this.phone;
                // Unlike kind 0, a blank string is written as is, and neither the mode nor the
                // current value is checked.
                if (phone != null) {
                    MutableStateFlow stateFlow = store.mutableState;
                    Object previous;
                    AuthUiState state;
                    do {
                        Object value;
                        previous = value = stateFlow.getValue();
                        // If another writer changes the state between getValue and compareAndSet,
                        // the swap fails and the loop rebuilds the copy from the newer state.
                        state = (AuthUiState) value;
                    } while (!stateFlow.compareAndSet(previous,
                            AuthUiState.copy$default(state, null, null, null, null, false, 0, null, false, null, null, null,
                                    null, null, phone, null, 0, null, 0, false, null, 2088959)));
                }

                return unit;
            }
        }
    }

}
