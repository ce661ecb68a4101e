/*
 * Length range, 10 to 500, for an admin's resolution text on a complaint.
 */
package com.fenveza.core.model;

import kotlin.Metadata;

@Metadata
public final class AdminComplaintModelsKt {

    public static final int ADMIN_COMPLAINT_RESOLUTION_MIN = 10;
    public static final int ADMIN_COMPLAINT_RESOLUTION_MAX = 500;
}
