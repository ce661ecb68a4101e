/*
 * Collects bounds for the admin geo tools. They cover zone, priority, radius, day-count and
 * list-size ranges, caps on text, URL and email length, an import size ceiling of 8 MiB, and two
 * provider codes.
 */
package com.fenveza.core.model;

import org.jetbrains.annotations.NotNull;

import kotlin.Metadata;

@Metadata
public final class AdminGeoModelsKt {

    public static final int ADMIN_GEO_ZONE_MIN = 1;
    public static final int ADMIN_GEO_ZONE_MAX = 100;
    public static final int ADMIN_GEO_TEXT_MAX = 120;
    public static final int ADMIN_GEO_URL_MAX = 300;
    /**
     * Priority is the only range here that starts at 0 rather than 1.
     */
    public static final int ADMIN_GEO_PRIORITY_MIN = 0;
    public static final int ADMIN_GEO_PRIORITY_MAX = 1000;
    public static final int ADMIN_GEO_RADIUS_MIN = 1;
    public static final int ADMIN_GEO_RADIUS_MAX = 200;
    public static final int ADMIN_GEO_DAYS_MIN = 1;
    public static final int ADMIN_GEO_DAYS_MAX = 365;
    public static final int ADMIN_GEO_EMAIL_MAX = 190;

    /** Потолок размера импорта в байтах. */
    public static final int ADMIN_GEO_IMPORT_MAX_BYTES = 8 * 1024 * 1024;

    public static final int ADMIN_GEO_LIST_MIN = 1;
    public static final int ADMIN_GEO_LIST_MAX = 100;

    /**
     * Provider codes are lowercase strings, and manual and overpass are the only two defined.
     */
    @NotNull
    public static final String ADMIN_GEO_PROVIDER_MANUAL = "manual";
    @NotNull
    public static final String ADMIN_GEO_PROVIDER_OVERPASS = "overpass";
}
