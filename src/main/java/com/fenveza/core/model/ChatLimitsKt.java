package com.fenveza.core.model;

import org.jetbrains.annotations.NotNull;

import kotlin.Metadata;

@Metadata
public final class ChatLimitsKt {

    /**
     * Upper bound only; no minimum message length is declared.
     */
    public static final int CHAT_MESSAGE_MAX = 2000;

    /** Имя поля с файлом в запросе. */
    @NotNull
    public static final String CHAT_FILE_FIELD = "file";
}
