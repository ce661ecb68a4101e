/*
 * Shared limits and string codes for admin bulk operations. They cover reason and search length
 * bounds, a cap of 500 targets per operation, the five action names, the two entity kinds (user
 * and booking) and five job status values.
 */
package com.fenveza.core.model;

import org.jetbrains.annotations.NotNull;

import kotlin.Metadata;

@Metadata
public final class AdminBulkModelsKt {

    public static final int ADMIN_BULK_REASON_MIN = 2;
    public static final int ADMIN_BULK_REASON_MAX = 300;
    public static final int ADMIN_BULK_MAX_TARGETS = 500;
    public static final int ADMIN_BULK_SEARCH_MAX = 80;

    /**
     * Action and entity codes are lowercase, while the status codes below are uppercase. String
     * comparison is case-sensitive, so values checked against these codes must match case exactly.
     */
    @NotNull
    public static final String ADMIN_BULK_ACTION_BLOCK = "block";
    @NotNull
    public static final String ADMIN_BULK_ACTION_CANCEL = "cancel";
    @NotNull
    public static final String ADMIN_BULK_ACTION_CONFIRM = "confirm";
    @NotNull
    public static final String ADMIN_BULK_ACTION_DELETE = "delete";
    @NotNull
    public static final String ADMIN_BULK_ACTION_UNBLOCK = "unblock";

    @NotNull
    public static final String ADMIN_BULK_ENTITY_USER = "user";

    @NotNull
    public static final String ADMIN_BULK_ENTITY_BOOKING = "booking";
    @NotNull
    public static final String ADMIN_BULK_STATUS_PENDING = "PENDING";
    @NotNull
    public static final String ADMIN_BULK_STATUS_RUNNING = "RUNNING";
    @NotNull
    public static final String ADMIN_BULK_STATUS_COMPLETED = "COMPLETED";
    @NotNull
    public static final String ADMIN_BULK_STATUS_FAILED = "FAILED";
    @NotNull
    public static final String ADMIN_BULK_STATUS_CANCELED = "CANCELED";
}
