/*
 * Holds the two break-kind strings for a master's schedule as constants on a singleton. Its
 * private constructor leaves INSTANCE as the only object.
 */
package com.fenveza.core.model;

import org.jetbrains.annotations.NotNull;

import kotlin.Metadata;

@Metadata
public final class MasterScheduleBreakKind {

    @NotNull
    public static final MasterScheduleBreakKind INSTANCE = new MasterScheduleBreakKind();

    private MasterScheduleBreakKind() {
    }

    /** Разовый диапазон дат отпуска. */
    @NotNull
    public static final String VACATION = "vacation";

    /** Еженедельный перерыв. */
    @NotNull
    public static final String WEEKLY = "weekly";
}
