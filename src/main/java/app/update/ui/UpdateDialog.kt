/*
 * Shows the update details in a fully expanded modal bottom sheet, or shows nothing when the state
 * has no version response. The same dismiss callback goes to both the sheet and its content, so
 * the content's later button can close the sheet itself.
 */
package app.update.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import com.fenveza.core.model.OtaVersionResponse
import app.ota.verify.AppVersion
import app.ota.verify.UpdateState
import ota.extractOtaResponse

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UpdateDialog(
    state: UpdateState,
    appVersion: AppVersion,
    actions: UpdateActions,
    onDismiss: () -> Unit,
    onLater: () -> Unit,
) {
    val response: OtaVersionResponse? = extractOtaResponse(state)
    // The early return happens before the sheet is created, so states without a response never
    // show an empty sheet.
    if (response == null) return
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        UpdateSheetContent(response,
            appVersion,
            state,
            actions,
            onLater,
            onDismiss)
    }
}
