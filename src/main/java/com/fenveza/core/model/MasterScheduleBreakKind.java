package com.fenveza.core.model;

import app.annotations4.r_2;

import meta.MasterRouteLambda;

@MasterRouteLambda
public final class MasterScheduleBreakKind {

    /**
     * The single instance; the private constructor prevents any others.
     */
    @r_2
    public static final MasterScheduleBreakKind INSTANCE = new MasterScheduleBreakKind();

    private MasterScheduleBreakKind() {
    }

    /** Разовый диапазон дат отпуска. */
    @r_2
    public static final String VACATION = "vacation";

    /** Еженедельный перерыв. */
    @r_2
    public static final String WEEKLY = "weekly";
}
