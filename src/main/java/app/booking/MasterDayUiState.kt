/*
 * Screen state of one master's day: the loading flag, the requested and current dates, the loaded
 * day, the error and the logout flag.
 */
package app.booking

import app.britera.state.ErrorInfo
import com.fenveza.core.model.MasterDay

data class MasterDayUiState(
    val loading: Boolean,
    val date: String,
    val todayDate: String,
    val day: MasterDay?,
    val error: ErrorInfo?,
    val loggedOut: Boolean,
)
