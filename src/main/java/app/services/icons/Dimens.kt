/*
 * Holds density-independent lengths as plain vals of one object, read by screens as Dimens.name.
 * Every value is one of five steps, so changing one name's value leaves its synonyms as they are.
 */
package app.services.icons

import androidx.compose.ui.unit.dp

/**
 * Spacing tokens of the app's screens. The screens name the same few steps of one scale
 * (4, 8, 12, 16 and 24 dp) under many names; each name stands with its step. Names that differ
 * from another only in case get their own JVM getter name.
 */
object Dimens {
    // 4 dp
    val xs = 4.dp
    val extraSmall = 4.dp
    val spaceXs = 4.dp
    val spacingXs = 4.dp
    /**
     * Badges pad 4 dp vertically, against 8 dp horizontally on badgeHorizontalPadding.
     */
    val badgeVerticalPadding = 4.dp

    // 8 dp
    val small = 8.dp
    val sm = 8.dp
    val spaceS = 8.dp
    val spaceSmall = 8.dp
    val spacingSmall = 8.dp
    /**
     * SpacingSmall would otherwise get the getter getSpacingSmall, the same JVM name as
     * spacingSmall's getter; the annotation renames it to getSpacingSmallCapital, and Md,
     * ItemSpacing, ContentPadding and the others follow the same pattern.
     */
    @get:JvmName("getSpacingSmallCapital")
    val SpacingSmall = 8.dp
    val SpacingSM = 8.dp
    val smallSpacing = 8.dp
    @get:JvmName("getSmallSpacingCapital")
    val SmallSpacing = 8.dp
    val smallSpace = 8.dp
    val GapSm = 8.dp
    val iconSpacing = 8.dp
    val iconTextGap = 8.dp
    val iconTextSpacing = 8.dp
    val labelSpacing = 8.dp
    val textSpacing = 8.dp
    val listSpacing = 8.dp
    val badgePadding = 8.dp
    val badgeHorizontalPadding = 8.dp
    val titleVerticalPadding = 8.dp

    // 12 dp
    val medium = 12.dp
    val md = 12.dp
    @get:JvmName("getMdCapital")
    val Md = 12.dp
    val spaceM = 12.dp
    val spaceMedium = 12.dp
    val spacingMedium = 12.dp
    @get:JvmName("getSpacingMediumCapital")
    val SpacingMedium = 12.dp
    val spacingMd = 12.dp
    @get:JvmName("getSpacingMDCapital")
    val SpacingMD = 12.dp
    val mediumSpace = 12.dp
    val spacing = 12.dp
    val itemSpacing = 12.dp
    @get:JvmName("getItemSpacingCapital")
    val ItemSpacing = 12.dp
    val ItemGap = 12.dp
    val InnerSpacing = 12.dp
    val rowSpacing = 12.dp
    val buttonSpacing = 12.dp
    val contentSpacing = 12.dp
    val verticalSpacing = 12.dp
    val horizontalSpacing = 12.dp
    val itemPadding = 12.dp

    // 16 dp
    val large = 16.dp
    val lg = 16.dp
    val spaceL = 16.dp
    val spaceLarge = 16.dp
    val spacingLarge = 16.dp
    @get:JvmName("getSpacingLargeCapital")
    val SpacingLarge = 16.dp
    val padLg = 16.dp
    /**
     * padding and contentPadding are 16 dp, while spacing and itemPadding sit one step lower at 12
     * dp, so names that sound alike are not interchangeable.
     */
    val padding = 16.dp
    val contentPadding = 16.dp
    @get:JvmName("getContentPaddingCapital")
    val ContentPadding = 16.dp
    val screenPadding = 16.dp
    @get:JvmName("getScreenPaddingCapital")
    val ScreenPadding = 16.dp
    val horizontalPadding = 16.dp
    val paddingHorizontal = 16.dp
    val verticalPadding = 16.dp
    val paddingVertical = 16.dp
    val cardPadding = 16.dp
    val sectionSpacing = 16.dp
    val profileContentSpacing = 16.dp
    val errorPadding = 16.dp
    val loadingPadding = 16.dp
    val infoTopPadding = 16.dp
    /**
     * top and bottom are 16 dp each, the same step as the screen paddings.
     */
    val top = 16.dp
    val bottom = 16.dp
    val bottomSpacing = 16.dp

    // 24 dp
    val spacingExtraLarge = 24.dp
    val spacingXLarge = 24.dp
    val spaceXLarge = 24.dp
    /**
     * SpacingXL has no lower-case twin, so it needs no renamed getter.
     */
    val SpacingXL = 24.dp
    val emptyStateTopPadding = 24.dp
}
