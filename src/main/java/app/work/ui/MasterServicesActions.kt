package app.work.ui

// Колбэки экрана услуг мастера
internal data class MasterServicesActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onAddWork: () -> Unit,
    val onOpenProposals: () -> Unit,
    val onOpenOffer: (String) -> Unit,
    val onToggleOffer: (String) -> Unit,
    val onEditServicePlace: (String) -> Unit,
    val onOpenServiceSchedule: (String) -> Unit,
    val onPlaceModeChange: (String) -> Unit,
    val onPlaceQueryChange: (String) -> Unit,
    val onPlaceCityPick: (String) -> Unit,
    val onPlaceAddressChange: (String) -> Unit,
    val onPlaceTravelToggle: (Boolean) -> Unit,
    val onPlaceDismiss: () -> Unit,
    val onPlaceSave: () -> Unit,
    val onDismissError: () -> Unit
)
