/*
 * Holds one notification category: a key, title, subtitle and critical flag.
 */
package notifications

data class NotificationCategoryOption(
    val key: String,
    val title: String,
    val subtitle: String,
    val critical: Boolean,
)
