/*
 * Navigates to one thread's chat screen when invoked, picking the route by the variant number.
 */
package com.fenveza.app

import android.net.Uri
import com.fenveza.core.model.ChatThread
import androidx.navigation.NavController

internal class ChatThreadLinkAction(
    private val navigator: NavController,
    private val thread: ChatThread,
    private val variant: Int,
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> {
                val id = thread.id
                // Variant 0 uses the master clients path and any other value uses the peer path;
                // the id is URI-encoded so it stays one route segment.
                navigator.navigate("master/clients/chat/" + Uri.encode(id))
            }
            else -> {
                val id = thread.id
                navigator.navigate("chat/peer/" + Uri.encode(id))
            }
        }
    }
}
