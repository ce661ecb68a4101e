package app.profile

import com.fenveza.core.model.SavedProfile

/**
 * onSwitch and onRequestRemove take the saved profile, and onConfirmRemove takes none.
 */
data class SavedProfilesActions(
    val onBack: () -> Unit,
    val onSwitch: (SavedProfile) -> Unit,
    val onRequestRemove: (SavedProfile) -> Unit,
    val onDismissRemove: () -> Unit,
    val onConfirmRemove: () -> Unit,
    val onAdd: () -> Unit,
)
