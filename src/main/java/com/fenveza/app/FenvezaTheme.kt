/*
 * Defines the app's Material 3 theme: fixed light and dark colour schemes filled from packed
 * ColorPalette values, one set of five rounded shapes, and a typography built on Material's
 * defaults. FenvezaTheme uses darkTheme to pick one scheme and hands it, with the shapes and
 * typography, to MaterialTheme. It then provides the matching AppColors, the AppTypography and the
 * same Shapes through the app's composition locals, so code reading MaterialTheme and code reading
 * the Local* values see one set of values. All of these are top-level vals, created once on first
 * use and not on every recomposition.
 */
package com.fenveza.app

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.booking.ui.AppColors
import app.booking.ui.AppTypography
import app.booking.ui.LocalAppColors
import app.booking.ui.LocalAppShapes
import app.booking.ui.LocalAppTypography
import app.services.icons.ColorPalette

/**
 * The app theme, written from its decompiled form in app/services/icons/AppTheme.java: the colour
 * roles come from ColorPalette in the order that file passes them.
 */
private val lightColors: ColorScheme = lightColorScheme(
    primary = c(ColorPalette.color01), onPrimary = c(ColorPalette.color12),
    primaryContainer = c(ColorPalette.color04), onPrimaryContainer = c(ColorPalette.color10),
    inversePrimary = c(ColorPalette.color02), secondary = c(ColorPalette.color13),
    onSecondary = c(ColorPalette.color12), secondaryContainer = c(ColorPalette.color15),
    onSecondaryContainer = c(ColorPalette.color10), tertiary = c(ColorPalette.color16),
    onTertiary = c(ColorPalette.color10), tertiaryContainer = c(ColorPalette.color27),
    onTertiaryContainer = c(ColorPalette.color28), background = c(ColorPalette.color05),
    onBackground = c(ColorPalette.color10), surface = c(ColorPalette.color12),
    onSurface = c(ColorPalette.color10), surfaceVariant = c(ColorPalette.color24),
    onSurfaceVariant = c(ColorPalette.color11), surfaceTint = c(ColorPalette.color01),
    inverseSurface = c(ColorPalette.color10), inverseOnSurface = c(ColorPalette.color12),
    error = c(ColorPalette.color17), onError = c(ColorPalette.color12),
    errorContainer = c(ColorPalette.color31), onErrorContainer = c(ColorPalette.color32),
    outline = c(ColorPalette.color20), outlineVariant = c(ColorPalette.color22),
    scrim = c(ColorPalette.color43), surfaceBright = c(ColorPalette.color12),
    surfaceContainer = c(ColorPalette.color38), surfaceContainerHigh = c(ColorPalette.color24),
    surfaceContainerHighest = c(ColorPalette.color39), surfaceContainerLow = c(ColorPalette.color37),
    surfaceContainerLowest = c(ColorPalette.color36), surfaceDim = c(ColorPalette.color35),
)

/**
 * Chosen when darkTheme is true. Several roles share one palette entry: surfaceBright and
 * surfaceContainerHighest are both color42, background and surfaceContainerLow are both color06,
 * and surfaceDim and surfaceContainerLowest are both color40. Scrim is color43 in both schemes.
 */
private val darkColors: ColorScheme = darkColorScheme(
    primary = c(ColorPalette.color02), onPrimary = c(ColorPalette.color10),
    primaryContainer = c(ColorPalette.color03), onPrimaryContainer = c(ColorPalette.color04),
    inversePrimary = c(ColorPalette.color01), secondary = c(ColorPalette.color14),
    onSecondary = c(ColorPalette.color10), secondaryContainer = c(ColorPalette.color13),
    onSecondaryContainer = c(ColorPalette.color15), tertiary = c(ColorPalette.color16),
    onTertiary = c(ColorPalette.color10), tertiaryContainer = c(ColorPalette.color29),
    onTertiaryContainer = c(ColorPalette.color30), background = c(ColorPalette.color06),
    onBackground = c(ColorPalette.color09), surface = c(ColorPalette.color07),
    onSurface = c(ColorPalette.color09), surfaceVariant = c(ColorPalette.color25),
    onSurfaceVariant = c(ColorPalette.color26), surfaceTint = c(ColorPalette.color02),
    inverseSurface = c(ColorPalette.color09), inverseOnSurface = c(ColorPalette.color06),
    error = c(ColorPalette.color18), onError = c(ColorPalette.color19),
    errorContainer = c(ColorPalette.color33), onErrorContainer = c(ColorPalette.color34),
    outline = c(ColorPalette.color21), outlineVariant = c(ColorPalette.color23),
    scrim = c(ColorPalette.color43), surfaceBright = c(ColorPalette.color42),
    surfaceDim = c(ColorPalette.color40), surfaceContainer = c(ColorPalette.color08),
    surfaceContainerHigh = c(ColorPalette.color41), surfaceContainerHighest = c(ColorPalette.color42),
    surfaceContainerLow = c(ColorPalette.color06), surfaceContainerLowest = c(ColorPalette.color40),
)

// Five corner sizes in rising order: 4, 10, 16, 24 and 32.
private val shapes = Shapes(
    RoundedCornerShape(4.dp), RoundedCornerShape(10.dp), RoundedCornerShape(16.dp),
    RoundedCornerShape(24.dp), RoundedCornerShape(32.dp),
)

/**
 * Material's default styles, used only as a base. Each style below is copied from its default, so
 * attributes that withSize does not set, such as letter spacing, stay as Material defines them.
 * displayLarge and displayMedium are not passed to the Typography below, so they keep these
 * defaults entirely.
 */
private val defaults = Typography()

// Seven styles at heading weight, three at body weight and three at label weight.
private val typography = Typography(
    displaySmall = defaults.displaySmall.withSize(36, 44, FontWeight.SemiBold),
    headlineLarge = defaults.headlineLarge.withSize(32, 40, FontWeight.SemiBold),
    headlineMedium = defaults.headlineMedium.withSize(28, 36, FontWeight.SemiBold),
    headlineSmall = defaults.headlineSmall.withSize(24, 32, FontWeight.SemiBold),
    titleLarge = defaults.titleLarge.withSize(22, 28, FontWeight.SemiBold),
    titleMedium = defaults.titleMedium.withSize(16, 24, FontWeight.SemiBold),
    titleSmall = defaults.titleSmall.withSize(14, 20, FontWeight.SemiBold),
    bodyLarge = defaults.bodyLarge.withSize(16, 24, FontWeight.Normal),
    bodyMedium = defaults.bodyMedium.withSize(14, 20, FontWeight.Normal),
    bodySmall = defaults.bodySmall.withSize(12, 16, FontWeight.Normal),
    labelLarge = defaults.labelLarge.withSize(14, 20, FontWeight.Medium),
    labelMedium = defaults.labelMedium.withSize(12, 16, FontWeight.Medium),
    labelSmall = defaults.labelSmall.withSize(11, 16, FontWeight.Medium),
)

// The app's own tokens (app.booking.ui) over the same colours, styles and shapes.
private val lightAppColors = AppColors(lightColors, typography)
/**
 * Both AppColors instances take the same typography and differ only in the scheme, so darkTheme
 * changes only the colours that the app tokens expose.
 */
private val darkAppColors = AppColors(darkColors, typography)
/**
 * A single instance serves both the light and the dark theme.
 */
private val appTypography = AppTypography(typography)

/**
 * Reads the Long's bits as Compose's packed colour value rather than as an ARGB int, so every
 * palette entry must already be packed. For sRGB the ARGB sits in the upper 32 bits, so an
 * unshifted 0xFF000000 would come out as transparent black rather than opaque black.
 */
private fun c(packed: Long): Color = Color(packed.toULong())

/**
 * Replaces size, line height, weight and font family and keeps the rest of the style. Every style
 * above goes through it, so all of them use the platform sans-serif. For example, withSize(16, 24,
 * FontWeight.Normal) gives 16 sp text on 24 sp lines.
 */
private fun TextStyle.withSize(size: Int, lineHeight: Int, fontWeight: FontWeight): TextStyle =
    copy(fontSize = size.sp, fontWeight = fontWeight, fontFamily = FontFamily.SansSerif, lineHeight = lineHeight.sp)

/** Only [darkTheme] chooses the colour scheme; shapes and typography are shared by both. */
@Composable
fun FenvezaTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Material components read colours, shapes and text styles from here, so the scheme chosen by
    // darkTheme reaches them through MaterialTheme.colorScheme.
    MaterialTheme(
        colorScheme = if (darkTheme) darkColors else lightColors,
        shapes = shapes,
        typography = typography,
    ) {
        // Nested inside MaterialTheme so that content sees both the Material values and the app's
        // locals. The same darkTheme flag picks the AppColors, which keeps them in step with the
        // scheme, and LocalAppShapes gets the very Shapes object passed above.
        CompositionLocalProvider(
            LocalAppColors provides if (darkTheme) darkAppColors else lightAppColors,
            LocalAppTypography provides appTypography,
            LocalAppShapes provides shapes,
            content = content,
        )
    }
}
