package app.cyralor

/** Callbacks of the master statistics screen. */
internal data class CyraLorActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onSelectPeriod: (CyraLorPeriod) -> Unit,
)
