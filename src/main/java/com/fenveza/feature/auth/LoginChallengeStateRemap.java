/*
 * Maps LoginChallengeState ordinals to case numbers in another order: APPROVED 1, DENIED 2,
 * EXPIRED 3, CONSUMED 4 and PENDING 5. This table is therefore not interchangeable with
 * LoginChallengeStateMap. Each entry has its own NoSuchFieldError catch, so a missing constant
 * leaves its slot at 0.
 */
package com.fenveza.feature.auth;

import com.fenveza.core.model.LoginChallengeState;

public abstract class LoginChallengeStateRemap {

    public static final int[] $SwitchMap$com$fenveza$core$model$LoginChallengeState;

    static {
        int[] mapping = new int[LoginChallengeState.values().length];
        try {
            mapping[LoginChallengeState.APPROVED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LoginChallengeState.DENIED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LoginChallengeState.EXPIRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LoginChallengeState.CONSUMED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LoginChallengeState.PENDING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$fenveza$core$model$LoginChallengeState = mapping;
    }
}
