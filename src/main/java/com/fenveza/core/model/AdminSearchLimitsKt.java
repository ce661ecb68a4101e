/*
 * Shared query length range for admin search, from 2 to 80.
 */
package com.fenveza.core.model;

import kotlin.Metadata;

@Metadata
public final class AdminSearchLimitsKt {

    public static final int ADMIN_SEARCH_MIN = 2;
    public static final int ADMIN_SEARCH_MAX = 80;
}
