package app.schedule

import com.fenveza.core.model.MasterScheduleBreak

/**
 * Groups callbacks for breaks: navigation, retry, form fields as raw strings, weekday toggles by
 * Int, conflict handling, and two-step delete. As a data class, equality compares each lambda by
 * reference.
 */
data class MasterBreaksActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onOpenTimeOff: () -> Unit,
    val onOpenForm: () -> Unit,
    val onCloseForm: () -> Unit,
    val onLabelChange: (String) -> Unit,
    val onStartChange: (String) -> Unit,
    val onEndChange: (String) -> Unit,
    val onWeekdayToggle: (Int) -> Unit,
    val onSubmit: () -> Unit,
    val onConfirmReschedule: () -> Unit,
    val onDismissConflicts: () -> Unit,
    val onRequestDelete: (MasterScheduleBreak) -> Unit,
    val onDismissDelete: () -> Unit,
    val onDelete: () -> Unit,
)
