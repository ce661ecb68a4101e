package com.fenveza.core.model;

import org.jetbrains.annotations.NotNull;

import kotlin.Metadata;

@Metadata
public final class ComplaintModelsKt {

    /** Границы длины комментария жалобы. */
    public static final int COMPLAINT_COMMENT_MIN = 10;
    /**
     * A comment of 9 or 1001 characters falls outside these bounds.
     */
    public static final int COMPLAINT_COMMENT_MAX = 1000;

    /** Имя поля комментария жалобы. */
    @NotNull
    public static final String COMPLAINT_COMMENT_FIELD = "comment";
}
