package app.work.ui

import com.fenveza.core.model.MasterPlaceCity
import com.fenveza.core.model.MasterServiceCard

// Колбэки экрана услуг мастера
data class MasterServicesActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onAddWork: () -> Unit,
    val onOpenProposals: () -> Unit,
    val onOpenOffer: (String) -> Unit,
    val onToggleOffer: (String) -> Unit,
    val onEditServicePlace: (MasterServiceCard) -> Unit,
    val onOpenServiceSchedule: (MasterServiceCard) -> Unit,
    val onPlaceModeChange: (String) -> Unit,
    val onPlaceQueryChange: (String) -> Unit,
    val onPlaceCityPick: (MasterPlaceCity) -> Unit,
    val onPlaceAddressChange: (String) -> Unit,
    val onPlaceTravelToggle: (MasterPlaceCity) -> Unit,
    val onPlaceDismiss: () -> Unit,
    val onPlaceSave: () -> Unit,
    val onDismissError: () -> Unit
)
