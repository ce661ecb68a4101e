/*
 * Gives each RecoveryTicketState a case number for switching on ordinal(): PENDING 1,
 * SMS_NOT_RECEIVED 2, SMS_RECEIVED 3, SMS_VERIFIED 4, APPROVED 5, REJECTED 6, EXPIRED 7 and
 * CLAIMED 8. The array is sized from values().length, so any constant not listed keeps 0, which
 * matches none of these cases. Each entry's NoSuchFieldError catch lets the table load even if a
 * listed constant is absent.
 */
package com.fenveza.feature.auth;

import com.fenveza.core.model.RecoveryTicketState;

public abstract class RecoveryTicketStateMap {

    public static final int[] $SwitchMap$com$fenveza$core$model$RecoveryTicketState;

    static {
        int[] mapping = new int[RecoveryTicketState.values().length];
        try {
            mapping[RecoveryTicketState.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecoveryTicketState.SMS_NOT_RECEIVED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecoveryTicketState.SMS_RECEIVED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecoveryTicketState.SMS_VERIFIED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecoveryTicketState.APPROVED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecoveryTicketState.REJECTED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecoveryTicketState.EXPIRED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecoveryTicketState.CLAIMED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$fenveza$core$model$RecoveryTicketState = mapping;
    }
}
