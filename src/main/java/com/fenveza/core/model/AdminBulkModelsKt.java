package com.fenveza.core.model;

import app.annotations4.r_2;

import meta.MasterRouteLambda;

/**
 * Compile-time constants, copied into using code at build time, so a changed value needs those
 * users rebuilt.
 */
@MasterRouteLambda
public final class AdminBulkModelsKt {

    /**
     * A bulk reason must be 2 to 300 characters, the same bounds as an admin booking reason.
     */
    public static final int ADMIN_BULK_REASON_MIN = 2;
    public static final int ADMIN_BULK_REASON_MAX = 300;
    public static final int ADMIN_BULK_MAX_TARGETS = 500;
    public static final int ADMIN_BULK_SEARCH_MAX = 80;

    @r_2
    public static final String ADMIN_BULK_ACTION_BLOCK = "block";
    @r_2
    public static final String ADMIN_BULK_ACTION_CANCEL = "cancel";
    @r_2
    public static final String ADMIN_BULK_ACTION_CONFIRM = "confirm";
    @r_2
    public static final String ADMIN_BULK_ACTION_DELETE = "delete";
    @r_2
    public static final String ADMIN_BULK_ACTION_UNBLOCK = "unblock";

    @r_2
    public static final String ADMIN_BULK_ENTITY_USER = "user";

    @r_2
    public static final String ADMIN_BULK_ENTITY_BOOKING = "booking";
    /**
     * Status values are upper case, while action and entity values are lower case; String.equals
     * is case-sensitive, so the two styles never match.
     */
    @r_2
    public static final String ADMIN_BULK_STATUS_PENDING = "PENDING";
    @r_2
    public static final String ADMIN_BULK_STATUS_RUNNING = "RUNNING";
    @r_2
    public static final String ADMIN_BULK_STATUS_COMPLETED = "COMPLETED";
    @r_2
    public static final String ADMIN_BULK_STATUS_FAILED = "FAILED";
    @r_2
    public static final String ADMIN_BULK_STATUS_CANCELED = "CANCELED";
}
