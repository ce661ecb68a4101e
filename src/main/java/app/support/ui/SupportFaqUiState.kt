package app.support.ui

/**
 * Current search text and the id of the one open topic, or null.
 */
data class SupportFaqUiState(
    val query: String,
    val expandedId: String?
)
