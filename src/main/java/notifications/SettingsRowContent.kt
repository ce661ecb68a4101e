/*
 * Plain data for one settings row: title, subtitle and optional note.
 */
package notifications

data class SettingsRowContent(
    val title: String,
    val subtitle: String,
    val note: String?,
)
