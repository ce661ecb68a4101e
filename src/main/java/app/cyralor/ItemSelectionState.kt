package app.cyralor

import app.britera.state.ErrorInfo
import com.fenveza.core.model.CyraLor

/** State of the master statistics screen. */
data class ItemSelectionState(
    val loading: Boolean = true,
    val period: CyraLorPeriod = CyraLorPeriod.WEEK,
    val stats: CyraLor = CyraLor(),
    val error: ErrorInfo? = null,
    val loggedOut: Boolean = false,
)
