/*
 * Fixes the client card claim code length at 6.
 */
package com.fenveza.core.model;

import kotlin.Metadata;

@Metadata
public final class ClientCardModelsKt {

    public static final int CLIENT_CARD_CLAIM_CODE_LENGTH = 6;
}
