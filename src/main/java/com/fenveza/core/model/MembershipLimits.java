/*
 * Singleton holding membership application limits: name and phone bounds, the service count and
 * service name length, and caps on experience and the about text.
 */
package com.fenveza.core.model;

import org.jetbrains.annotations.NotNull;

import kotlin.Metadata;

@Metadata
public final class MembershipLimits {

    @NotNull
    public static final MembershipLimits INSTANCE = new MembershipLimits();

    private MembershipLimits() {
    }

    public static final int NAME_MIN = 3;

    public static final int NAME_MAX = 100;

    /**
     * Phone has only a minimum here; no maximum constant is defined.
     */
    public static final int PHONE_MIN = 10;

    /** Максимальное количество услуг. */
    public static final int SERVICES_MAX = 8;

    /** Максимальная длина названия услуги. */
    public static final int SERVICE_MAX = 60;

    public static final int EXPERIENCE_MAX = 40;

    public static final int ABOUT_MAX = 2000;
}
