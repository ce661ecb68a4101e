package app.remote

/** The screen a push opens. */
enum class PushTarget {
    BOOKINGS,
    CHAT,
    SUPPORT,
    MESSAGES,
    REVIEWS,
}
