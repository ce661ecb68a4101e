package com.fenveza.core.model;

import app.annotations4.r_2;

import meta.MasterRouteLambda;

@MasterRouteLambda
public final class TelemetryModelsKt {

    /** Идентификатор платформы. */
    @r_2
    public static final String TELEMETRY_PLATFORM_ANDROID = "android";

    /** Событие старта приложения. */
    @r_2
    public static final String TELEMETRY_EVENT_APP_START = "app_start";

    /** Событие падения приложения. */
    @r_2
    public static final String TELEMETRY_EVENT_APP_CRASH = "app_crash";

    /** Событие ANR. */
    @r_2
    public static final String TELEMETRY_EVENT_APP_ANR = "app_anr";

    /**
     * A code differs from an event name: ANR is "anr" as a code but "app_anr" as an event.
     */
    @r_2
    public static final String TELEMETRY_CODE_ANR = "anr";

    /** Код нативного падения. */
    @r_2
    public static final String TELEMETRY_CODE_NATIVE_CRASH = "native_crash";

    /**
     * Lower-case snake_case like the other codes; String.equals is case-sensitive.
     */
    @r_2
    public static final String TELEMETRY_CODE_PLATFORM_ERROR = "platform_error";
}
