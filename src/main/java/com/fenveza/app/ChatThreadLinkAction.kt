package com.fenveza.app

import android.net.Uri
import com.fenveza.core.model.ChatThread
import r5.f0_2

internal class ChatThreadLinkAction(
    private val navigator: f0_2,
    private val thread: ChatThread,
    private val variant: Int,
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> {
                val id = thread.id
                // Encoding the id keeps any slash or space inside it within a single route
                // segment.
                f0_2.c("master/clients/chat/" + Uri.encode(id), navigator)
            }
            else -> {
                val id = thread.id
                f0_2.c("chat/peer/" + Uri.encode(id), navigator)
            }
        }
    }
}
