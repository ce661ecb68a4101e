package routing

import deeplink.DeepLink

/** Accepts only https intent data; anything else is no link. */
fun String?.toHttpsOrNull(): DeepLink? =
    this?.takeIf { it.startsWith("https://", ignoreCase = true) }?.let(::DeepLink)
