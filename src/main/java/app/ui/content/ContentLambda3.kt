/*
 * Renders one string as a Compose UI fragment whose layout is picked by an integer kind.
 * ContentLambda3 stores the text and kind at construction. Because it is itself a @Composable ()
 * -> Unit, it can be handed to any slot that takes a composable lambda, and each composition calls
 * invoke, which runs the when over kind. Most branches pass the text unchanged to a Text or to a
 * helper composable. A few first transform it (date parsing, time zone labels, date label
 * formatting) or wrap it in a Row or Box with theme colors and Dimens spacing. Both fields are
 * fixed, so one instance always draws the same branch.
 */
package app.ui.content

import app.booking.formatDateLabel
import app.cyralor.StatsComposables
import app.membership.MembershipComponents
import app.schedule.TimeOffComponents
import app.schedule.parseDate
import app.schedule.showCaption
import app.schedule.showLabel
import app.schedule.showSubtitle
import app.services.icons.Dimens
import app.work.ui.ProviderLabel
import app.booking.TimeZoneProvider
import app.catalog.master.CatalogMasterScreenKt
import app.icons.AppIcons
import com.fenveza.feature.auth.RecoveryScreens
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Both values are read on every invoke and never reassigned, so each recomposition of an instance
 * reproduces the same branch with the same text.
 */
internal class ContentLambda3(
    private val text: String,
    private val kind: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // kind is matched against 0 through 28; any other value, negative ones included, falls
        // through to the final else and is shown as plain Text.
        when (kind) {
            0 -> SectionTitle(text)
            1 -> {
                // The Box has no modifier and wraps its content, so the centering only shows when
                // the parent imposes a minimum size larger than the text.
                Box(contentAlignment = Alignment.Center) {
                    Text(
                        text,
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        style = MaterialTheme.typography.titleLarge,
                    )
                }
            }
            2 -> Avatar(text)
            3 -> Text(text)
            4 -> TimeOffComponents.bodyText(text)
            5 -> TimeOffComponents.captionText(text)
            6 -> showCaption(text)
            7 -> showLabel(text)
            8 -> showSubtitle(text)
            9 -> Text(text)
            10 -> Text(text)
            11 -> {
                // The padding is 12.dp on all four sides, and children are centered vertically so
                // the icon lines up with the middle of the text's height.
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // When parseDate yields a value, it is reformatted as day without a leading
                    // zero, full month name and four-digit year in the ru locale, so day 5 prints
                    // as "5", not "05". A null result falls back to the raw text. The formatter is
                    // pinned to UTC, so the printed day follows the instant's UTC calendar date
                    // instead of the device zone, which could shift it by one day. weight(1f)
                    // gives the text all width left after the icon, pushing the icon to the row's
                    // end.
                    Text(
                        text = parseDate(text)?.let { utc ->
                            SimpleDateFormat("d MMMM yyyy", Locale.forLanguageTag("ru"))
                                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                                .format(utc)
                        } ?: text,
                        modifier = Modifier.weight(1.0f),
                        fontWeight = FontWeight.Medium,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // contentDescription is null, so accessibility services treat the icon as
                    // decorative and skip it.
                    Icon(
                        imageVector = androidx.work.impl.y_2.S(),
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            12 -> {
                Text(
                    text = text,
                    modifier = Modifier.padding(Dimens.contentPadding),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            13 -> ProviderLabel(text)
            14 -> Text(text)
            15 -> Text(
                text = text,
                modifier = Modifier.padding(vertical = Dimens.verticalSpacing),
            )
            16 -> {
                Text(
                    text = text,
                    modifier = Modifier.padding(horizontal = Dimens.horizontalSpacing, vertical = 3.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            17 -> RecoveryScreens.CopyableText(text)
            18 -> {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(Dimens.contentPadding),
                ) {
                    // The icon is fixed at 18.dp and tinted with the theme's primary color,
                    // whatever size the text beside it takes.
                    Icon(
                        imageVector = AppIcons.leadingIcon(),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                    // The Spacer adds a horizontal gap of Dimens.horizontalSpacing between the
                    // icon and the text.
                    Spacer(Modifier.size(Dimens.horizontalSpacing))
                    Text(
                        text,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            19 -> run {
                Text(
                    text,
                    Modifier.padding(horizontal = Dimens.horizontalSpacing, vertical = 3.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            20 -> StatsComposables.SectionCaption(text)
            // The two TimeZoneProvider labels are joined with a single space. softWrap false with
            // maxLines 1 keeps the result on one line and clips anything wider than the available
            // width instead of wrapping.
            21 -> Text(
                "${TimeZoneProvider.primaryLabel(text)} ${TimeZoneProvider.secondaryLabel(text)}",
                softWrap = false,
                maxLines = 1,
            )
            22 -> Text(formatDateLabel(text))
            23 -> Text(
                text,
                Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Medium,
            )
            24 -> CatalogMasterScreenKt.Title(text)
            25 -> CatalogMasterScreenKt.Avatar(text)
            // The heading, Spacer and passed text are emitted straight into the caller's layout
            // with no wrapping Column, so how they are arranged is decided by whatever container
            // invokes this lambda.
            26 -> {
                Text(
                    "\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0439 \u043c\u043e\u0434\u0435\u0440\u0430\u0442\u043e\u0440\u0430",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall,
                )
                Spacer(Modifier.height(Dimens.verticalSpacing))
                Text(
                    text,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            27 -> MembershipComponents.SectionTitle(text)
            28 -> Text(text)
            else -> Text(text)
        }
    }
}
