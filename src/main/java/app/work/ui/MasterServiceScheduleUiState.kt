package app.work.ui

import app.britera.state.ErrorInfo
import com.fenveza.core.model.MasterScheduleDay

/**
 * UI-состояние экрана расписания.
 */
data class MasterServiceScheduleUiState(
    /** Заголовок. */
    val title: String,
    /** Идёт первичная загрузка. */
    val loading: Boolean,
    /** Ошибка первичной загрузки. */
    val error: ErrorInfo?,
    /** Дни расписания. */
    val days: List<MasterScheduleDay>,
    /** Буфер в минутах. */
    val bufferMinutes: Int,
    /** Длительность слота в минутах. */
    val slotDurationMinutes: Int,
    /** Идёт сохранение. */
    val saving: Boolean,
    /** Последнее сохранение прошло успешно. */
    val saved: Boolean,
    /** Ошибка последнего сохранения. */
    val actionError: String?,
    /** Не авторизован. */
    val loggedOut: Boolean,
    /** Своего расписания у услуги ещё нет (создаётся) или оно уже есть (правится). */
    val editorMode: ServiceEditorMode,
) {
    /** Есть хотя бы один рабочий день, и у всех рабочих дней start < end. */
    val isValid: Boolean get() = days.count { it.isWorking } > 0 && days
        .filter { it.isWorking }
        .all { day -> (parseTimeMinutes(day.start) ?: -1) < (parseTimeMinutes(day.end) ?: -1) }

    /** Количество рабочих дней. */
    val workingDaysCount: Int get() = days.count { it.isWorking }
}

/** The name the screen's pieces use. */
typealias ServiceScheduleUiState = MasterServiceScheduleUiState

/** Whether saving creates the service's own schedule or changes it. */
sealed interface ServiceEditorMode {
    data object Create : ServiceEditorMode
    data object Edit : ServiceEditorMode
}
