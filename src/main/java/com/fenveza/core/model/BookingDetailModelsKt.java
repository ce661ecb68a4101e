/*
 * Defines two quantity-source codes, uppercase NONE and MASTER, as plain strings rather than an
 * enum.
 */
package com.fenveza.core.model;

import org.jetbrains.annotations.NotNull;

import kotlin.Metadata;

@Metadata
public final class BookingDetailModelsKt {

    @NotNull
    public static final String QUANTITY_SOURCE_NONE = "NONE";

    @NotNull
    public static final String QUANTITY_SOURCE_MASTER = "MASTER";
}
