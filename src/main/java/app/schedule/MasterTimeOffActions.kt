package app.schedule

import com.fenveza.core.model.MasterScheduleBreak as MasterTimeOff

/**
 * Groups time-off callbacks in the breaks shape, without weekday and time fields. Start date and
 * day count arrive as raw strings, and items use MasterScheduleBreak through the alias.
 */
data class MasterTimeOffActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onOpenForm: () -> Unit,
    val onCloseForm: () -> Unit,
    val onStartDateChange: (String) -> Unit,
    val onDaysChange: (String) -> Unit,
    val onLabelChange: (String) -> Unit,
    val onSubmit: () -> Unit,
    val onConfirmReschedule: () -> Unit,
    val onDismissConflicts: () -> Unit,
    val onRequestDelete: (MasterTimeOff) -> Unit,
    val onDismissDelete: () -> Unit,
    val onDelete: () -> Unit,
)
