/*
 * Renders a catalog master's profile in Compose and picks one of three layouts from
 * rootDestinationCount. The full layout, built by the private MasterProfileDestination, stacks
 * these parts: a row with the avatar and name, a rating line with a pluralised review count, the
 * rank, the address, the distance and the booking horizon. Each optional line is left out when its
 * value is missing, zero or blank. Every value is read from the one profile passed to the
 * constructor, and nothing is kept as Compose state.
 */
package app.catalog.master

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import booking.MasterHeader
import app.services.icons.Dimens
import com.fenveza.core.model.CatalogMasterProfile
import com.fenveza.core.model.masterAddressLine

/**
 * rootDestinationCount defaults to 0, so a caller that passes only a profile gets the full padded
 * layout.
 */
class MasterProfileContent(
    private val profile: CatalogMasterProfile,
    private val rootDestinationCount: Int = 0
) {
    @Composable
    operator fun invoke() {
        // Zero selects the full layout, one selects ProfileCard, and every other value selects
        // MasterHeader, negatives included; for example, 3 and -1 both render MasterHeader.
        when (rootDestinationCount) {
            0 -> MasterProfileDestination(profile = profile, modifier = Modifier.padding(Dimens.contentPadding))
            else -> {
                when (rootDestinationCount) {
                    1 -> ProfileCard(profile)
                    else -> MasterHeader(profile)
                }
            }
        }
    }

    @Composable
    private fun MasterProfileDestination(
        profile: CatalogMasterProfile,
        modifier: Modifier = Modifier
    ) {
        Column(modifier) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                MasterAvatar(profile.displayName)
                Spacer(Modifier.width(Dimens.contentPadding))
                // weight(1f) gives this column all the width left after the avatar and spacer, so
                // a long name wraps and ellipsizes instead of widening the row.
                Column(Modifier.weight(1f)) {
                    Text(
                        text = profile.displayName,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.titleLarge
                    )
                    val ratingValue = profile.rating
                    // The rating is formatted to one decimal in the default locale, and any dot is
                    // then swapped for a comma, so 4.56 becomes "4,6".
                    val ratingText =
                        when {
                            // A rating of zero or below counts as unrated, so a fixed label is
                            // shown instead of a number.
                            ratingValue <= 0 -> "Новый мастер"
                            else -> String.format("%.1f", ratingValue).replace('.', ',')
                        }
                    // The suffix stays empty when the count is zero or negative, so the line then
                    // shows only the star and the rating text.
                    val reviewsSuffix =
                        if (profile.reviewsCount > 0) {
                            val reviewsCount = profile.reviewsCount
                            // Russian plural form of "review"
                            val suffix =
                                when {
                                    // Counts ending in 1 take the singular form unless they end in
                                    // 11: 21 matches here, while 11 and 111 fall to the last
                                    // branch.
                                    reviewsCount % 10 == 1 && reviewsCount % 100 != 11 -> " отзыв"
                                    // Counts ending in 2 to 4 take the second form unless they end
                                    // in 12 to 14: 22 matches, while 112 gives 12 after % 100 and
                                    // falls through.
                                    reviewsCount % 10 in 2..4 && reviewsCount % 100 !in 11..14 -> " отзыва"
                                    else -> " отзывов"
                                }
                            " • ${reviewsCount}$suffix"
                        } else {
                            ""
                        }

                    // As a combined example, rating 4.56 with 21 reviews renders "★ 4,6 • 21
                    // отзыв", and rating 0 with no reviews renders only the star and the label.
                    Text(
                        text = "★ $ratingText$reviewsSuffix",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    if (profile.rank.name.isNotBlank()) {
                        Text(
                            text = profile.rank.name,
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                }
            }
            // The address is shown only when masterAddressLine returns a non-null, non-blank
            // string; otherwise neither text nor top padding is added.
            masterAddressLine(profile.placeName, profile.address)?.takeIf(String::isNotBlank)?.let { address ->
                Text(
                    text = address,
                    modifier = Modifier.padding(top = Dimens.textSpacing),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            profile.distanceKm?.let { distance ->
                val distanceText =
                    when {
                        // Below one kilometre the distance is converted to metres and truncated,
                        // so 0.4567 km shows as 456 м.
                        distance < 1.0 -> "${(distance * 1000).toInt()} м"
                        // From one kilometre up to but not including ten, one decimal is kept with
                        // a comma, so 3.46 shows as 3,5 км; ten and above are truncated, so 12.9
                        // shows as 12 км.
                        distance < 10.0 -> "${String.format("%.1f", distance).replace('.', ',')} км"
                        else -> "${distance.toInt()} км"
                    }
                Text(
                    text = "Расстояние: $distanceText",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // A horizon of zero or less hides this line, just as a null distanceKm hides the
            // distance line above.
            profile.bookingHorizonDays.takeIf { horizon -> horizon > 0 }?.let { horizon ->
                Text(
                    text = "Запись открыта на $horizon дней вперёд",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }

}
