package app.schedule

import com.fenveza.core.model.MasterScheduleDay

/**
 * Callback bundle for the weekly schedule screen, in the order ScheduleScreens.showVacationScreen
 * passes them. Times of the day draft are minutes of the day.
 */
data class MasterScheduleActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onEditDay: (MasterScheduleDay) -> Unit,
    val onToggleDay: (MasterScheduleDay) -> Unit,
    val onCloseDay: () -> Unit,
    val onDraftWorkingChange: (Boolean) -> Unit,
    val onDraftStartChange: (Int) -> Unit,
    val onDraftEndChange: (Int) -> Unit,
    val onToggleRepeat: (Int) -> Unit,
    val onApplyDay: () -> Unit,
    val onOpenPicker: (SchedulePicker) -> Unit,
    val onClosePicker: () -> Unit,
    val onSlotChange: (Int) -> Unit,
    val onSave: () -> Unit,
    val onOpenBreaks: () -> Unit,
    val onOpenTimeOff: () -> Unit,
) {
    /** The slot length row opens its picker. */
    fun onDurationClick() = onOpenPicker(SchedulePicker.SLOT_DURATION)
}
