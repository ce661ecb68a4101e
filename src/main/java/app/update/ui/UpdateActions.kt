/*
 * Groups the four callbacks the update screens call for download, install, permission and retry.
 */
package app.update.ui

data class UpdateActions(
    val onDownload: () -> Unit,
    val onInstall: () -> Unit,
    val onPermission: () -> Unit,
    val onRetry: () -> Unit,
)
