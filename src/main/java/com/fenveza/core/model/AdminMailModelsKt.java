/*
 * Limits and action codes for the admin mailbox: search length, page sizes, subject and text caps,
 * and three bulk action names.
 */
package com.fenveza.core.model;

import org.jetbrains.annotations.NotNull;

import kotlin.Metadata;

@Metadata
public final class AdminMailModelsKt {

    public static final int ADMIN_MAIL_SEARCH_MAX = 200;

    /** Лимиты ящика. */
    public static final int ADMIN_MAIL_PER_PAGE = 30;

    public static final int ADMIN_MAIL_MAX_PER_PAGE = 100;

    /** Bulk-действия. */
    @NotNull
    public static final String ADMIN_MAIL_ACTION_SEEN = "seen";
    @NotNull
    public static final String ADMIN_MAIL_ACTION_UNSEEN = "unseen";
    @NotNull
    public static final String ADMIN_MAIL_ACTION_DELETE = "delete";
    public static final int ADMIN_MAIL_SUBJECT_MAX = 200;
    public static final int ADMIN_MAIL_TEXT_MAX = 50_000;
    /**
     * Tied to ADMIN_MAIL_MAX_PER_PAGE, so a bulk action covers at most 100 messages, and raising
     * the page cap raises this too.
     */
    public static final int ADMIN_MAIL_BULK_MAX = ADMIN_MAIL_MAX_PER_PAGE;
}
