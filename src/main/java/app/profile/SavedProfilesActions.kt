package app.profile

/**
 * onSwitch and onRequestRemove take a String, and onConfirmRemove takes none.
 */
private data class SavedProfilesActions(
    val onBack: () -> Unit,
    val onSwitch: (String) -> Unit,
    val onRequestRemove: (String) -> Unit,
    val onDismissRemove: () -> Unit,
    val onConfirmRemove: () -> Unit,
    val onAdd: () -> Unit,
)
