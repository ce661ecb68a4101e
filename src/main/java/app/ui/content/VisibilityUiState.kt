/*
 * Visibility screen state: the stored value, an unsaved hidden draft, and load and save progress
 * with errors.
 */
package app.ui.content

import app.britera.state.ErrorInfo
import com.fenveza.core.model.MasterVisibility

data class MasterVisibilityUiState(
    val loading: Boolean,
    val visibility: MasterVisibility,
    val draftHidden: Boolean,
    val saving: Boolean,
    val saved: Boolean,
    val error: ErrorInfo?,
    val saveError: ErrorInfo?,
    val loggedOut: Boolean,
)
