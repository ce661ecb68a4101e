/*
 * Draws a short label for the state of a recovery ticket. The pending state and the three SMS
 * states show the review window; every other state shows the decision label. Because the class
 * implements @Composable () -> Unit, an instance can be passed wherever composable content is
 * expected, such as a Surface's content.
 */
package com.fenveza.feature.auth

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fenveza.core.model.RecoveryTicketState
import androidx.compose.material3.MaterialTheme
import app.services.icons.Dimens

public class TicketStatusLambda(
  public val state: RecoveryTicketState,
) : @Composable () -> Unit {
  @Composable
  public override operator fun invoke() {
    // Tickets still in progress show the review window, all others the decision.
    val label: String
    // Any state not listed here, including one added to the enum later, falls through to
    // "решение".
    if (
      state !== RecoveryTicketState.PENDING &&
      state !== RecoveryTicketState.SMS_NOT_RECEIVED &&
      state !== RecoveryTicketState.SMS_RECEIVED &&
      state !== RecoveryTicketState.SMS_VERIFIED
    ) {
      label = "решение"
    } else {
      label = "до 72 ч"
    }

    Text(
      text = label,
      modifier = Modifier.padding(Dimens.itemSpacing),
      color = MaterialTheme.colorScheme.onSurface,
      style = MaterialTheme.typography.labelSmall,
    )
  }
}
