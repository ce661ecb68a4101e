/*
 * Length range, 3 to 500, for the reason an admin gives on a proposal.
 */
package com.fenveza.core.model;

import kotlin.Metadata;

@Metadata
public final class AdminProposalModelsKt {

    public static final int ADMIN_PROPOSAL_REASON_MIN = 3;
    public static final int ADMIN_PROPOSAL_REASON_MAX = 500;
}
