/*
 * String codes for telemetry reports: the android platform id, event names for app start, crash
 * and ANR, and three failure codes.
 */
package com.fenveza.core.model;

import org.jetbrains.annotations.NotNull;

import kotlin.Metadata;

@Metadata
public final class TelemetryModelsKt {

    /** Идентификатор платформы. */
    @NotNull
    public static final String TELEMETRY_PLATFORM_ANDROID = "android";

    /** Событие старта приложения. */
    @NotNull
    public static final String TELEMETRY_EVENT_APP_START = "app_start";

    /** Событие падения приложения. */
    @NotNull
    public static final String TELEMETRY_EVENT_APP_CRASH = "app_crash";

    /** Событие ANR. */
    @NotNull
    public static final String TELEMETRY_EVENT_APP_ANR = "app_anr";

    /**
     * The ANR code anr is distinct from the event name app_anr, and the two strings are not
     * interchangeable.
     */
    @NotNull
    public static final String TELEMETRY_CODE_ANR = "anr";

    /** Код нативного падения. */
    @NotNull
    public static final String TELEMETRY_CODE_NATIVE_CRASH = "native_crash";

    @NotNull
    public static final String TELEMETRY_CODE_PLATFORM_ERROR = "platform_error";
}
