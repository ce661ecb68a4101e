/*
 * Bundles the callbacks the account screen can fire, so the screen only raises events and its
 * owner decides what each one does.
 */
package app.ui.content

data class MasterAccountActions(
    val onBack: (() -> Unit)? = null,
    val onRetry: () -> Unit,
    val onOpenWorks: () -> Unit,
    val onOpenSchedule: () -> Unit,
    val onOpenPortfolio: () -> Unit,
    val onOpenImport: (fromDate: String?) -> Unit,
    val onOpenStats: () -> Unit,
    val onOpenReviews: () -> Unit,
    val onOpenVisibility: () -> Unit,
    val onOpenSubscription: () -> Unit,
    val onOpenChat: () -> Unit,
    val onToggleChat: (enabled: Boolean) -> Unit,
    val onOpenDevices: () -> Unit,
    val onOpenOutbox: () -> Unit,
    val onOpenAbout: () -> Unit,
    val onOpenSupport: () -> Unit,
    val onToggleHorizon: () -> Unit,
    val onSelectHorizon: (Int?) -> Unit,
    val onSwitchToClient: () -> Unit,
    val onOpenTheme: () -> Unit,
    val onDismissTheme: () -> Unit,
    val onSelectTheme: (String) -> Unit,
    val onRequestLogout: () -> Unit,
    val onDismissLogoutDialog: () -> Unit,
    val onConfirmLogout: () -> Unit,
    val onSyncAndLogout: () -> Unit,
)
