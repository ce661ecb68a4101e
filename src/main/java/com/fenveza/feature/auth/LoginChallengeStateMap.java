/*
 * Builds a lookup from LoginChallengeState ordinals to case numbers 1 to 5, in the order PENDING,
 * APPROVED, DENIED, EXPIRED, CONSUMED, so a switch can index it by ordinal(). Each entry has its
 * own NoSuchFieldError catch, so a constant missing at run time leaves its slot at 0.
 */
package com.fenveza.feature.auth;

import com.fenveza.core.model.LoginChallengeState;

public abstract class LoginChallengeStateMap {

    public static final int[] $SwitchMap$com$fenveza$core$model$LoginChallengeState;

    static {
        int[] mapping = new int[LoginChallengeState.values().length];
        try {
            mapping[LoginChallengeState.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LoginChallengeState.APPROVED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LoginChallengeState.DENIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LoginChallengeState.EXPIRED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LoginChallengeState.CONSUMED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$fenveza$core$model$LoginChallengeState = mapping;
    }
}
