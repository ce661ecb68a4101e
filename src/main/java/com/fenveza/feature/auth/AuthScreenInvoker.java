/*
 * Captures an AuthUiState and AuthActions and, when called with a Composer, renders one
 * authentication screen chosen by kind. Kinds 0 to 7 call the state router and the confirm-login,
 * registration, create-account, check-email, login, email-code and recovery-status screens. Any
 * other kind falls to CannotLoginScreen. Every branch passes the same captured state, the same
 * actions and the same constant-derived changed value, so the only per-instance choice is which
 * screen is drawn.
 */
package com.fenveza.feature.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AuthScreenInvoker implements Function2 {

    public final int kind;
    public final AuthUiState state;
    public final AuthActions actions;

    /**
     * kind is not range-checked: values 0 to 7 select a specific screen, and every other value,
     * negative ones included, selects CannotLoginScreen.
     */
    public AuthScreenInvoker(AuthUiState state, AuthActions actions, int changed, int kind) {
        this.kind = kind;
        this.state = state;
        this.actions = actions;
    }

    /**
     * p2 is only checked to be an Integer, and its value does not feed into the changed flags; the
     * method returns Unit after the chosen screen call returns.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {

            case 0: {

                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // Each branch computes the identical mask from the constant 9, so every screen
                // receives the same changed value.
                int changed = RecomposeScopeImplKt.updateChangedFlags(9);
                AuthScreenKt.AuthStateRouter(this.state, this.actions, composer, changed);
                break;
            }

            case 1: {

                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(9);
                // Kinds 1 to 6 all call into AuthScreensKt, while kind 0 uses AuthScreenKt, and
                // kind 7 and the default use RecoveryScreens.
                AuthScreensKt.confirmLoginScreen(this.state, this.actions, composer, changed);
                break;
            }

            case 2: {

                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(9);
                AuthScreensKt.registrationScreen(this.state, this.actions, composer, changed);
                break;
            }

            case 3: {

                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(9);
                AuthScreensKt.createAccountScreen(this.state, this.actions, composer, changed);
                break;
            }

            case 4: {

                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(9);
                AuthScreensKt.checkEmailScreen(this.state, this.actions, composer, changed);
                break;
            }

            case 5: {

                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(9);
                AuthScreensKt.loginScreen(this.state, this.actions, composer, changed);
                break;
            }

            case 6: {

                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(9);
                AuthScreensKt.emailCodeScreen(this.state, this.actions, composer, changed);
                break;
            }

            case 7: {

                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(9);
                RecoveryScreens.RecoveryStatusScreen(this.state, this.actions, composer, changed);
                break;
            }

            default: {

                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(9);
                RecoveryScreens.CannotLoginScreen(this.state, this.actions, composer, changed);
                break;
            }
        }

        return Unit.INSTANCE;
    }

}
