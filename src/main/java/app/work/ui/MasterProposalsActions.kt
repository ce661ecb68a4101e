package app.work.ui

// Колбэки панели заявок
data class MasterProposalsActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onFilter: (String) -> Unit,
    val onOpenCompose: () -> Unit,
    val onCloseCompose: () -> Unit,
    val onComposeNameChange: (String) -> Unit,
    val onComposeServiceChange: (String) -> Unit,
    val onComposeDescriptionChange: (String) -> Unit,
    val onSubmitCompose: () -> Unit
)
