package com.fenveza.core.model;

import app.annotations4.r_2;

import meta.MasterRouteLambda;

@MasterRouteLambda
public final class ChatLimitsKt {

    /**
     * Upper bound only; no minimum message length is declared.
     */
    public static final int CHAT_MESSAGE_MAX = 2000;

    /** Имя поля с файлом в запросе. */
    @r_2
    public static final String CHAT_FILE_FIELD = "file";
}
