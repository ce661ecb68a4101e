package com.fenveza.core.model;

import app.annotations4.r_2;

import meta.MasterRouteLambda;

@MasterRouteLambda
public final class BookingDetailModelsKt {

    /**
     * Quantity source values are upper case; String.equals is case-sensitive.
     */
    @r_2
    public static final String QUANTITY_SOURCE_NONE = "NONE";

    @r_2
    public static final String QUANTITY_SOURCE_MASTER = "MASTER";
}
