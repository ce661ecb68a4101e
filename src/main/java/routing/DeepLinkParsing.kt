package routing

import android.net.Uri
import app.booking2.AppUpdate
import app.booking2.Booking
import app.booking2.Invite
import app.booking2.Link
import app.booking2.Master
import app.booking2.Recovery
import app.booking2.Reviews
import app.booking2.Subscription
import deeplink.DeepLink

/** Accepts only https intent data; anything else is no link. */
fun String?.toHttpsOrNull(): DeepLink? =
    this?.takeIf { it.startsWith("https://", ignoreCase = true) }?.let(::DeepLink)

/**
 * The link's screen by its path: /booking/{id}, /invite/{id}, /master/{id}, /recovery/{id}, /subscription,
 * /reviews, /update; null for any other path.
 */
fun DeepLink.toLink(): Link? {
    val segments = Uri.parse(url).pathSegments.filter { it.isNotBlank() }
    return when (segments.size) {
        1 -> when (segments[0]) {
            "subscription" -> Subscription
            "reviews" -> Reviews
            "update" -> AppUpdate
            else -> null
        }
        2 -> when (segments[0]) {
            "booking" -> Booking(segments[1])
            "invite" -> Invite(segments[1])
            "master" -> Master(segments[1])
            "recovery" -> Recovery(segments[1])
            else -> null
        }
        else -> null
    }
}
