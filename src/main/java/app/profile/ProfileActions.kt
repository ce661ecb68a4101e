/*
 * Bundles the profile screen's callbacks into one value that can be passed as a unit. The
 * hand-written toString replaces the generated one. Every entry takes no arguments except
 * onSelectTheme.
 */
package app.profile

/**
 * onSelectTheme is declared as Function1<*, *>, so its argument type is unknown here and a caller
 * must cast it before invoking it.
 */
data class ProfileActions(
    val onRetry: () -> Unit,
    val onOpenChat: () -> Unit,
    val onOpenFavorites: () -> Unit,
    val onOpenCardMatches: () -> Unit,
    val onOpenProfiles: () -> Unit,
    val onOpenDevices: () -> Unit,
    val onOpenAbout: () -> Unit,
    val onOpenDeleteAccount: () -> Unit,
    val onRequestLogout: () -> Unit,
    val onDismissDialog: () -> Unit,
    val onConfirmLogout: () -> Unit,
    val onSyncAndLogout: () -> Unit,
    val onSwitchToMaster: () -> Unit,
    val onBecomeMaster: () -> Unit,
    val onOpenTheme: () -> Unit,
    val onDismissTheme: () -> Unit,
    val onSelectTheme: Function1<*, *>,
) {
    // The text form still lists an onBack entry, which is always null.
    override fun toString(): String =
        "ProfileActions(onBack=null, onRetry=$onRetry, onOpenChat=$onOpenChat, onOpenFavorites=$onOpenFavorites" +
            ", onOpenCardMatches=$onOpenCardMatches, onOpenProfiles=$onOpenProfiles, onOpenDevices=$onOpenDevices" +
            ", onOpenAbout=$onOpenAbout, onOpenDeleteAccount=$onOpenDeleteAccount, onRequestLogout=$onRequestLogout" +
            ", onDismissDialog=$onDismissDialog, onConfirmLogout=$onConfirmLogout, onSyncAndLogout=$onSyncAndLogout" +
            ", onSwitchToMaster=$onSwitchToMaster, onBecomeMaster=$onBecomeMaster, onOpenTheme=$onOpenTheme" +
            ", onDismissTheme=$onDismissTheme, onSelectTheme=$onSelectTheme)"
}
