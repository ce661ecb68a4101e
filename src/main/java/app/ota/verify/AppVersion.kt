/*
 * Holds a version's display name, integer code and edition string.
 */
package app.ota.verify

data class AppVersion(
    val name: String,
    val code: Int,
    val edition: String,
)
