/*
 * Builds a lambda that renders one work's name above a summary line from workSummary, styled by
 * the app's composition-local typography and colors. The function itself is not composable, so the
 * locals are read only when the returned lambda is composed.
 */
package app.work.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking.ui.LocalAppColors
import app.booking.ui.LocalAppTypography
import androidx.compose.material3.Text
import app.services.icons.Dimens
import com.fenveza.core.model.Work

/** One work: its name above its price summary, in a padded column. */
internal fun WorkDetailContent(work: Work): @Composable () -> Unit = {
    Column(Modifier.padding(Dimens.contentPadding)) {
        Text(
            text = work.name,
            style = LocalAppTypography.current.productCardNameStyle,
            color = LocalAppColors.current.onSurface,
        )
        // The 2 dp top padding keeps the summary just apart from the name.
        Text(
            text = workSummary(work),
            modifier = Modifier.padding(top = 2.dp),
            style = LocalAppTypography.current.body,
            color = LocalAppColors.current.onSurfaceVariant,
        )
    }
}
