package app.ui.content

/** Callbacks of the visibility screen; onToggle gets the switch's new value (visible). */
data class MasterVisibilityActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onToggle: (Boolean) -> Unit,
    val onSave: () -> Unit,
)
