package app.error

import app.britera.state.ErrorInfo
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError

object ApiErrorUtils {
    /** True for the two connectivity errors, where a cached copy may stand in for the answer. */
    fun isNetworkError(error: ErrorInfo): Boolean = error == OfflineError || error == NoNetworkError
}
