/*
 * Maps the Material ColorScheme and Typography into app-named tokens and exposes them through
 * static composition locals. AppColors and AppTypography copy single theme values when they are
 * built. Several differently named fields point to the same theme entry. The typealiases and
 * ColorKey give extra names to the same classes and local. ActionButton is a reusable settings row
 * built from theme colours and Dimens.padding.
 */
package app.booking.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.services.icons.Dimens

/*
 * The app's own design tokens, as the screens read them. Every value is one of the theme's
 * colours, text styles or shapes; com.fenveza.app.FenvezaTheme provides them.
 */

/** Colours and text styles, read through [LocalAppColors] (and [ColorKey.appColors]). */
class AppColors(scheme: ColorScheme, type: Typography) {
    /**
     * Each field is read once from the scheme when AppColors is built, so an instance reflects
     * only the scheme it was created with.
     */
    val primary = scheme.primary
    val onPrimary = scheme.onPrimary
    // Content drawn on a primary surface, such as a spinner in a filled button.
    val primaryContent = scheme.onPrimary
    val surface = scheme.surface
    val background = scheme.background
    val onSurface = scheme.onSurface
    val onSurfaceVariant = scheme.onSurfaceVariant
    val outlineVariant = scheme.outlineVariant
    /**
     * textPrimary equals onSurface. textSecondary and systemGray both equal onSurfaceVariant, and
     * divider equals outlineVariant.
     */
    val textPrimary = scheme.onSurface
    val textSecondary = scheme.onSurfaceVariant
    val systemGray = scheme.onSurfaceVariant
    val placeholder = scheme.surfaceVariant
    val divider = scheme.outlineVariant
    /**
     * Text styles live on AppColors as well, taken from the same Typography passed in.
     */
    val titleStyle = type.titleMedium
    val subtitleStyle = type.titleSmall
    val bodyStyle = type.bodyMedium
    val textColor = type.bodyMedium
    val hintStyle = type.bodySmall
}

/**
 * Both names refer to AppColors itself, not to separate types.
 */
typealias AppColors2 = AppColors
typealias AppTextStyles = AppColors

/** Text styles, read through [LocalAppTypography]. */
class AppTypography(type: Typography) {
    val title = type.titleMedium
    val productCardNameStyle = type.titleSmall
    val body = type.bodyMedium
    val label = type.labelLarge
    /**
     * label and labelLarge return the same labelLarge style.
     */
    val labelLarge = type.labelLarge
}

/**
 * None of these locals has a usable default: reading one outside a provider calls error and throws
 * with the given message. Because they are static locals, providing a new value recomposes the
 * whole provided subtree.
 */
val LocalAppColors = staticCompositionLocalOf<AppColors> { error("FenvezaTheme provides AppColors") }
val LocalAppTypography = staticCompositionLocalOf<AppTypography> { error("FenvezaTheme provides AppTypography") }
val LocalAppShapes = staticCompositionLocalOf<Shapes> { error("FenvezaTheme provides the shapes") }

object ColorKey {
    /**
     * This is the same CompositionLocal instance as LocalAppColors, reached under another name.
     */
    val appColors = LocalAppColors
}

typealias AppColors2Key = ColorKey
typealias AppDimens = Dimens

/** A settings action row: icon, title over subtitle, and a label at the end. */
@Composable
fun ActionButton(
    icon: ImageVector,
    title: String,
    subtitle: String,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier?,
) {
    // A null modifier falls back to Modifier. clickable comes before padding, so the whole padded
    // row is the tap target.
    Row(
        (modifier ?: Modifier).fillMaxWidth().clickable(onClick = onClick).padding(Dimens.padding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so screen readers rely on the title and subtitle
        // text.
        Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(Dimens.padding))
        // The weighted column takes the remaining width, which pushes the end label to the right
        // edge.
        Column(Modifier.weight(1f)) {
            Text(title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
        Text(label, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelLarge)
    }
}
